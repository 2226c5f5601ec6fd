/*
 * Robolectric tests of the main activity's start-up screens. One test launches without contacts
 * permissions, presses the grant button and answers the recorded request by hand. The other
 * inserts contacts of each kind the list separates and checks their top-to-bottom order.
 */
package com.calrivik.contacts

import android.Manifest
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.io.encoding.Base64

// A 1x1 PNG, for a contact photo.
val PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    // Passing grant = false leaves both permissions denied, so the activity opens on the
    // permissions prompt.
    @get:Rule(order = 0) val contacts = ContactsRule(grant = false)
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    @Test
    fun grantingBothPermissionsShowsTheList() {
        addContact("Ann Lee")
        val scenario = launchMain()
        rule.onNodeWithText("Grant Permissions").performClick()
        // Robolectric records the request instead of showing a dialog. The test therefore grants
        // the permissions on the shadow application and then delivers a both-granted result to the
        // activity itself.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // The request must ask for exactly these two permissions, read before write.
            assertEquals(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), request.requestedPermissions.toList())
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        }
        rule.waitForText("Ann Lee")
        // The Add Contact button shows that the list screen itself is present, not just a name.
        rule.onNodeWithContentDescription("Add Contact").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class ContactListTest {
    @get:Rule(order = 0) val contacts = ContactsRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    @Test
    fun listShowsProfileFavoritesAndLetterGroupsInOrder() {
        // Pat Owner is the profile contact and Zed Star the only starred one. The lower-case given
        // names check grouping by letter, and the nameless contact with only a number is expected
        // to produce the "#" group.
        addContact("Pat Owner", profile = true)
        addContact("Zed Star", starred = true)
        addContact("brenda Blue")
        addContact("Alice Adams",
            CommonDataKinds.Nickname.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Nickname.NAME to "Ally"),
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Organization.COMPANY to "Acme"))
        addContact("bob Brown")
        addContact("", CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550123"))
        addContact("Aaron Young", CommonDataKinds.Photo.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Photo.PHOTO to PNG))
        launchMain()
        rule.waitForText("Zed Star")
        // A nickname is shown in parentheses after the name, and the company appears as separate
        // text.
        rule.onNodeWithText("Alice Adams (Ally)").assertExists()
        rule.onNodeWithText("Acme").assertExists()
        // The photo appears after the list does, so its description is waited for on its own.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Aaron Young photo").fetchSemanticsNodes().isNotEmpty() }
        val order = listOf("User Profile", "Pat Owner", "Favorites", "Zed Star", "#", "A", "Aaron Young", "Alice Adams (Ally)", "B", "bob Brown", "brenda Blue")
        val tops = order.map(rule::top)
        // Each entry must sit strictly above the next. On failure, the message prints the order
        // together with the measured positions.
        assertTrue("$order at $tops", tops.zipWithNext().all { (a, b) -> a < b })
    }
}
