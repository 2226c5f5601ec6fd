/*
 * Robolectric UI tests of the contact details page. Before each test, two contacts are inserted,
 * the main activity is launched and Dora Diaz's page is opened. The tests then check the displayed
 * values, the SMS and map intents, starring, sharing as vCard and deletion, comparing against the
 * provider's rows. The contacts rule is ordered before the compose rule, so permissions and the
 * provider are in place before launch. The share helper is also used by ShareFileNameTest, which
 * checks the cache file name for a contact name containing slashes.
 */
package com.calrivik.contacts

import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {
    @get:Rule(order = 0) val contacts = ContactsRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()
    /**
     * Dora Diaz's raw contact id, set in openDetails and used to find her row among the raw
     * contacts.
     */
    private var id = 0L
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun openDetails() {
        // Ben Other gives the list a second contact, so going back and deleting can be checked
        // against someone who remains.
        addContact("Ben Other")
        id = addContact("Dora Diaz",
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550100", CommonDataKinds.Phone.TYPE to CommonDataKinds.Phone.TYPE_MOBILE),
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550199", CommonDataKinds.Phone.TYPE to CommonDataKinds.Phone.TYPE_WORK),
            CommonDataKinds.Email.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Email.ADDRESS to "dora@example.com", CommonDataKinds.Email.TYPE to CommonDataKinds.Email.TYPE_HOME),
            CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS to "1 Main St, Springfield", CommonDataKinds.StructuredPostal.TYPE to CommonDataKinds.StructuredPostal.TYPE_WORK),
            CommonDataKinds.Event.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Event.START_DATE to "19900315", CommonDataKinds.Event.TYPE to CommonDataKinds.Event.TYPE_BIRTHDAY),
            CommonDataKinds.Note.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Note.NOTE to "Likes tea"))
        launchMain()
        rule.waitForText("Dora Diaz")
        rule.onNodeWithText("Dora Diaz").performClick()
        // The e-mail only appears on the details page, so waiting for it means the page has loaded
        // before any test starts.
        rule.waitForText("dora@example.com")
    }

    /**
     * Reads STARRED of Dora's raw contact as the string "1" or "0" directly from the provider, so
     * the tests check what was written rather than what the screen shows.
     */
    private fun starred() = rows(ContactsContract.RawContacts.CONTENT_URI).single { it["_id"] == "$id" }[ContactsContract.RawContacts.STARRED]

    @Test
    fun detailsShowEveryValueAndStartSmsAndMap() {
        // Numbers are stored without separators but expected formatted: 5550100 shows as 555-0100,
        // and START_DATE 19900315 shows as 1990-03-15. Each value must share a merged node with
        // its type label.
        for ((value, label) in listOf("555-0100" to "Mobile", "555-0199" to "Work", "dora@example.com" to "Home",
                "1 Main St, Springfield" to "Work", "1990-03-15" to "Birthday", "Likes tea" to "Note")) {
            rule.onNode(hasText(value) and hasText(label)).assertExists()
        }
        // The clickable node inside the first phone's row must start SMS, and its URI must carry
        // the stored digits, not the formatted text.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasText("555-0100"))).performClick()
        val sms = app.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals(Uri.parse("sms:5550100"), sms.data)
        rule.onNode(hasClickAction() and hasAnyAncestor(hasText("1 Main St, Springfield"))).performClick()
        val map = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The address is percent-encoded into the geo query, with the comma as %2C and spaces as
        // %20.
        assertEquals("geo:0,0?q=1%20Main%20St%2C%20Springfield", map.data.toString())
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Ben Other").assertExists()
    }

    @Test
    fun favouriteFlipsStarredAndMovesTheContact() {
        rule.onNodeWithContentDescription("Add to favorites").performClick()
        rule.waitUntil(5_000) { starred() == "1" }
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription("Remove from favorites").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Back").performClick()
        // Compares vertical positions: once starred, Dora must sit under the Favorites header and
        // above the B group that holds Ben.
        assertTrue(rule.top("Favorites") < rule.top("Dora Diaz") && rule.top("Dora Diaz") < rule.top("B"))
        rule.onNodeWithText("Dora Diaz").performClick()
        rule.onNodeWithContentDescription("Remove from favorites").performClick()
        rule.waitUntil(5_000) { starred() == "0" }
        rule.onNodeWithContentDescription("Back").performClick()
        // With no starred contact left, the Favorites header disappears and Dora returns under D,
        // below the B group.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Favorites").fetchSemanticsNodes().isEmpty() }
        assertTrue(rule.top("B") < rule.top("D") && rule.top("D") < rule.top("Dora Diaz"))
    }

    @Test
    fun shareSendsTheContactAsVcardThroughTheFileProvider() {
        val card = rule.share()
        // The card text doubles as the assertion message, so a failure shows what was shared.
        assertTrue(card, card.startsWith("BEGIN:VCARD") && "FN:Dora Diaz" in card)
    }

    @Test
    fun deleteRemovesTheRawContactAndReturnsToTheList() {
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Dora Diaz").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Ben Other").assertExists()
        assertEquals(listOf("Ben"), rows().map { it[CommonDataKinds.StructuredName.GIVEN_NAME] })
        assertTrue(rows(ContactsContract.RawContacts.CONTENT_URI).none { it["_id"] == "$id" })
    }
}

/** Taps Share on the details page; gives the vCard that the chooser's ACTION_SEND hands on. */
fun ComposeTestRule.share(): String {
    // Expects the first started activity to be a chooser wrapping an ACTION_SEND. That intent's
    // stream URI must use the app's file provider authority, and the shared file is then read back
    // through the content resolver.
    val app = shadowOf(RuntimeEnvironment.getApplication())
    onNodeWithContentDescription("Share").performClick()
    waitUntil(5_000) { app.peekNextStartedActivity() != null }
    val chooser = app.nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, send.action)
    @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("com.calrivik.contacts.provider", uri.authority)
    return resolver.openInputStream(uri)!!.use { it.bufferedReader().readText() }
}

@RunWith(RobolectricTestRunner::class)
class ShareFileNameTest {
    @get:Rule(order = 0) val contacts = ContactsRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    @Test
    fun shareKeepsTheFileOfANameWithSlashesInTheCacheFolder() {
        // addContact splits on the space, so the given name is "../AC/DC" and the family name is
        // "Band".
        addContact("../AC/DC Band")
        launchMain()
        rule.waitForText("../AC/DC Band")
        rule.onNodeWithText("../AC/DC Band").performClick()
        assertTrue("FN:../AC/DC Band" in rule.share())
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Only .vcf files are compared, and exactly one must exist. Each slash and space becomes
        // "_", so "../AC/DC Band" gives .._AC_DC_Band.vcf inside the cache folder rather than a
        // path outside it.
        assertEquals(listOf(".._AC_DC_Band.vcf"), cache.list()!!.filter { it.endsWith(".vcf") })
    }
}
