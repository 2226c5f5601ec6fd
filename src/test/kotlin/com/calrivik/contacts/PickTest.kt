/*
 * Robolectric tests of picking. The main activity is launched for a result with ACTION_PICK, and a
 * type or data URI says what to pick. After an entry is tapped, the result must be RESULT_OK with
 * read permission granted. Its URI must point at the picked raw contact or at the picked phone's
 * data row.
 */
package com.calrivik.contacts

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PickTest {
    @get:Rule(order = 0) val contacts = ContactsRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()

    /**
     * Sets the component and the ACTION_PICK action itself, so callers only supply the type or
     * data.
     */
    private fun pick(intent: Intent, tap: String): Intent {
        val scenario = ActivityScenario.launchActivityForResult<MainActivity>(
            intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction(Intent.ACTION_PICK))
        rule.waitForText(tap)
        rule.onNodeWithText(tap).performClick()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val data = scenario.result.resultData
        // FLAG_GRANT_READ_URI_PERMISSION must be set on the result intent, which lets the caller
        // read the returned URI.
        assertTrue(data.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        return data
    }

    @Test
    fun contactPickReturnsTheRawContactUri() {
        addContact("Ann Lee")
        addContact("", CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550123"))
        val id = addContact("Bo Ray")
        // The returned URI must carry Bo Ray's raw contact id from addContact, even though a
        // nameless contact was inserted before him.
        val data = pick(Intent().setType(ContactsContract.Contacts.CONTENT_TYPE), "Bo Ray")
        assertEquals(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id), data.data)
    }

    @Test
    fun phonesDataUriListsEachNumberAndReturnsItsDataRow() {
        addContact("Ann Lee",
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550001", CommonDataKinds.Phone.TYPE to 2),
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550002", CommonDataKinds.Phone.TYPE to 3))
        val data = pick(Intent().setData(CommonDataKinds.Phone.CONTENT_URI), "5550002")
        val row = rows(mimeType = CommonDataKinds.Phone.CONTENT_ITEM_TYPE).single { it[CommonDataKinds.Phone.NUMBER] == "5550002" }
        assertEquals(ContentUris.withAppendedId(CommonDataKinds.Phone.CONTENT_URI, row["_id"]!!.toLong()), data.data)
    }

    @Test
    fun phoneDirTypeListsEachNumber() {
        addContact("Ann Lee", CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550001", CommonDataKinds.Phone.TYPE to 2))
        // A phone directory type as the intent type must lead to the same per-number list and
        // data-row URI as the phones data URI.
        val data = pick(Intent().setType(CommonDataKinds.Phone.CONTENT_TYPE), "5550001")
        val row = rows(mimeType = CommonDataKinds.Phone.CONTENT_ITEM_TYPE).single()
        assertEquals(ContentUris.withAppendedId(CommonDataKinds.Phone.CONTENT_URI, row["_id"]!!.toLong()), data.data)
    }
}
