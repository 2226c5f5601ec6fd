/*
 * Robolectric UI tests of the add and edit pages. Each test drives the form through semantic
 * matchers and then inspects the provider's data rows. The tests cover adding a contact with typed
 * phones and an e-mail, editing in place while a removed row is deleted and a birthday is added,
 * changing an address type, and closing without saving. The edit tests insert a contact, open its
 * details page from the list and press Edit. Comparing row _id values before and after shows
 * whether a save updated an existing row.
 */
package com.calrivik.contacts

import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditContactTest {
    @get:Rule(order = 0) val contacts = ContactsRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    /**
     * Finds a text field by its label. The index picks among fields that share a label, in the
     * order the matcher returns them; for example, 1 gives the second Phone field.
     */
    private fun field(label: String, index: Int = 0) = rule.onAllNodes(hasSetTextAction() and hasText(label))[index]

    /**
     * Fails unless exactly one data row of that MIME type exists, so a duplicate write shows up as
     * a failure.
     */
    private fun row(mimeType: String) = rows(mimeType = mimeType).single()

    @Test
    fun addSavesNameTwoTypedPhonesAndAnEmail() {
        launchMain()
        rule.onNodeWithContentDescription("Add Contact").performClick()
        field("First name").performTextInput("Eve")
        field("Last name").performTextInput("New")
        rule.onNodeWithText("Add Phone").performClick()
        rule.onNodeWithText("Add Phone").performClick()
        field("Phone", 0).performTextInput("5551111")
        field("Phone", 1).performTextInput("5552222")
        // Both new phones start as Mobile. Tapping the second Mobile chip opens the second phone's
        // type menu, and choosing Work stores TYPE 3 while the first phone keeps 2.
        rule.onAllNodesWithText("Mobile")[1].performClick()
        rule.onNodeWithText("Work").performClick()
        rule.onNodeWithText("Add Email").performClick()
        field("Email").performTextInput("eve@example.com")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Eve New")
        // Exactly one raw contact must exist, so Save inserted only once.
        assertEquals(1, rows(ContactsContract.RawContacts.CONTENT_URI).size)
        assertEquals("New", row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)[CommonDataKinds.StructuredName.FAMILY_NAME])
        assertEquals(listOf("5551111" to "2", "5552222" to "3"), rows(mimeType = CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            .map { it[CommonDataKinds.Phone.NUMBER] to it[CommonDataKinds.Phone.TYPE] })
        assertEquals("eve@example.com", row(CommonDataKinds.Email.CONTENT_ITEM_TYPE)[CommonDataKinds.Email.ADDRESS])
    }

    private fun openEditOfFay() {
        addContact("Fay Old",
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5553333", CommonDataKinds.Phone.TYPE to CommonDataKinds.Phone.TYPE_MOBILE),
            CommonDataKinds.Email.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Email.ADDRESS to "fay@example.com", CommonDataKinds.Email.TYPE to CommonDataKinds.Email.TYPE_HOME))
        // The e-mail only shows on the details page, so waiting for it ensures the Edit button is
        // present.
        openEdit("Fay Old", "fay@example.com")
    }

    /** From the list, opens the details page of [name] and, once it shows [shown], its edit page. */
    private fun openEdit(name: String, shown: String) {
        launchMain()
        rule.waitForText(name)
        rule.onNodeWithText(name).performClick()
        rule.waitForText(shown)
        rule.onNodeWithContentDescription("Edit").performClick()
    }

    @Test
    fun editUpdatesInPlaceDeletesRemovedRowsAndAddsBirthday() {
        openEditOfFay()
        // Snapshot of the data rows before editing, used to check that kept rows keep their _id.
        val before = rows()
        // Fay's only type chip is her phone's Mobile; it is changed to Work.
        rule.onNodeWithText("Mobile").performClick()
        rule.onNodeWithText("Work").performClick()
        // the remove buttons have no text or description: the phone's comes first, then the e-mail's
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))[1].performClick()
        // Replaces the whole Last name text, turning "Old" into "Young".
        field("Last name").performTextReplacement("Young")
        rule.onNodeWithText("Birthday").performClick()
        // Switches the date picker to text entry so the date can be typed; 03151990 is expected
        // back as START_DATE 1990-03-15.
        rule.onNodeWithContentDescription("Switch to text input mode").performClick()
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("03151990")
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Fay Young")
        // Returns a row's _id from the snapshot; single fails if Fay had more than one row of that
        // type.
        fun id(mimeType: String) = before.single { it[ContactsContract.Data.MIMETYPE] == mimeType }["_id"]
        val phone = row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        // An unchanged _id means the phone row was updated in place, and type 3 is Work.
        assertEquals(listOf(id(CommonDataKinds.Phone.CONTENT_ITEM_TYPE), "5553333", "3"),
            listOf(phone["_id"], phone[CommonDataKinds.Phone.NUMBER], phone[CommonDataKinds.Phone.TYPE]))
        val name = row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        assertEquals(id(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) to "Young", name["_id"] to name[CommonDataKinds.StructuredName.FAMILY_NAME])
        assertEquals("1990-03-15", row(CommonDataKinds.Event.CONTENT_ITEM_TYPE)[CommonDataKinds.Event.START_DATE])
        // Only the name, phone and birthday rows remain, so the removed e-mail row was deleted
        // rather than blanked.
        assertEquals(3, rows().size)
    }

    @Test
    fun addressTypeMenuChangesTheAddressType() {
        addContact("Gus Post", CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE to listOf(
            CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS to "1 Main St", CommonDataKinds.StructuredPostal.TYPE to CommonDataKinds.StructuredPostal.TYPE_HOME))
        openEdit("Gus Post", "1 Main St")
        // Home is the address's type chip. The menu's Work entry stores TYPE 2, the work code for
        // postal addresses.
        rule.onNodeWithText("Home").performClick()
        rule.onNodeWithText("Work").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Gus Post")
        val address = row(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
        assertEquals("1 Main St" to "2", address[CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS] to address[CommonDataKinds.StructuredPostal.TYPE])
    }

    @Test
    fun closeWithoutSaveChangesNothing() {
        openEditOfFay()
        val before = rows()
        field("First name").performTextReplacement("Zoe")
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitForText("Fay Old")
        // The first name was changed but then discarded by Close, so every row, ids and values
        // included, must equal the snapshot.
        assertEquals(before, rows())
    }
}
