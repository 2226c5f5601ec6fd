/*
 * Robolectric tests of vCard export and import: contacts are added, the UI is driven through
 * Compose test nodes, and results are checked either in the written file or in provider rows read
 * back through rows. The export tests catch the CREATE_DOCUMENT request on the shadow activity and
 * answer it with a temporary file. The import tests open a two-card file from vcf, either by
 * sending MainActivity a VIEW intent or by giving ImportActivity a data URI. The last test skips
 * the UI and round-trips one contact holding every detail kind through VcfUtils.exportContacts and
 * parseContacts.
 */
package com.calrivik.contacts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.io.encoding.Base64
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VcardTest {
    /**
     * With order 0 this rule is the outer one, so it is set up before the Compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0) val contacts = ContactsRule()
    @get:Rule(order = 1) val rule = createEmptyComposeRule()
    @get:Rule val folder = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes two CRLF-separated cards: Kim Kay has only a cell number and Lee Lu only a work
     * email. TemporaryFolder.newFile throws if "two.vcf" already exists, so each test may call
     * this once.
     */
    private fun vcf(): Uri = Uri.fromFile(folder.newFile("two.vcf").apply {
        writeText("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Kay;Kim;;;\r\nFN:Kim Kay\r\nTEL;TYPE=cell:5554444\r\nEND:VCARD\r\n" +
            "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Lu;Lee;;;\r\nFN:Lee Lu\r\nEMAIL;TYPE=work:lee@example.com\r\nEND:VCARD\r\n")
    })

    /**
     * Given names are listed in the order rows returns the StructuredName data rows, which the
     * import tests expect to follow card order, Kim before Lee.
     */
    private fun names() = rows(mimeType = CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).map { it[CommonDataKinds.StructuredName.GIVEN_NAME] }

    @Test
    fun exportWritesEveryContactToTheChosenFile() {
        addContact("Ann Lee", CommonDataKinds.Phone.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Phone.NUMBER to "5550001", CommonDataKinds.Phone.TYPE to 2))
        addContact("Bo Ray", CommonDataKinds.Email.CONTENT_ITEM_TYPE to listOf(CommonDataKinds.Email.ADDRESS to "bo@example.com", CommonDataKinds.Email.TYPE to 1))
        val file = folder.newFile("out.vcf")
        exportTo(file)
        // newFile has already created out.vcf empty, so a non-zero length is the signal that the
        // export has written to it; the wait gives up after 5 seconds.
        rule.waitUntil(5_000) { file.length() > 0 }
        val text = file.readText()
        // Counting BEGIN:VCARD markers gives the number of cards, one per added contact.
        assertEquals(2, Regex("BEGIN:VCARD").findAll(text).count())
        // Each fragment is passed as the assertion message, so a failure names the missing part.
        for (part in listOf("FN:Ann Lee", "5550001", "FN:Bo Ray", "bo@example.com")) assertTrue(part, part in text)
    }

    /** Starts the list, taps Export Contacts and answers the CreateDocument request with file. */
    private fun exportTo(file: File) {
        val scenario = launchMain()
        rule.waitForText("Bo Ray")
        rule.onNodeWithContentDescription("Export Contacts").performClick()
        scenario.onActivity {
            // Takes the request that the Export tap launched, checks it asks for a new text/vcard
            // document titled contacts.vcf, then returns RESULT_OK with the file URI, acting as
            // the user picking that file.
            val request = shadowOf(it).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
            assertEquals("text/vcard", request.intent.type)
            assertEquals("contacts.vcf", request.intent.getStringExtra(Intent.EXTRA_TITLE))
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun exportToAFileThatCannotBeWrittenSaysSo() {
        addContact("Bo Ray")
        // The folder "gone" was never created, so the chosen path cannot be written.
        exportTo(File(folder.root, "gone/out.vcf"))
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Export failed" }
    }

    private fun viewIntent(data: Uri = vcf()) = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setDataAndType(data, "text/x-vcard")

    @Test
    fun viewIntentImportsEveryCard() {
        ActivityScenario.launch<MainActivity>(viewIntent())
        // The dialog must be confirmed with Import before anything is saved, as the Cancel test
        // shows.
        rule.onNodeWithText("Import Contacts").assertExists()
        rule.onNodeWithText("Import").performClick()
        rule.waitForText("Lee Lu")
        rule.onNodeWithText("Kim Kay").assertExists()
        // One raw contact per card, so two.
        assertEquals(2, rows(ContactsContract.RawContacts.CONTENT_URI).size)
        assertEquals(listOf("Kim", "Lee"), names())
        // Only Kim's card has a TEL line, so exactly one phone row exists.
        assertEquals("5554444", rows(mimeType = CommonDataKinds.Phone.CONTENT_ITEM_TYPE).single()[CommonDataKinds.Phone.NUMBER])
    }

    @Test
    fun viewIntentOfAFileThatCannotBeReadSaysSo() {
        ActivityScenario.launch<MainActivity>(viewIntent(Uri.fromFile(File(folder.root, "gone.vcf"))))
        rule.onNodeWithText("Import").performClick()
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Import failed" }
        // A failed read leaves the provider with no raw contacts.
        assertEquals(0, rows(ContactsContract.RawContacts.CONTENT_URI).size)
    }

    @Test
    fun viewIntentCancelFinishesWithoutSaving() {
        val scenario = ActivityScenario.launch<MainActivity>(viewIntent())
        rule.onNodeWithText("Cancel").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertEquals(0, rows(ContactsContract.RawContacts.CONTENT_URI).size)
    }

    @Test
    fun importScreenListsTheCardsAndImportsThemAll() {
        ActivityScenario.launch<ImportActivity>(Intent(app, ImportActivity::class.java).setData(vcf()))
        rule.onNodeWithText("Kim Kay").assertExists()
        rule.onNodeWithText("Lee Lu").assertExists()
        rule.onNodeWithText("Import All").performClick()
        assertEquals(listOf("Kim", "Lee"), names())
        // After Import All the screen hands over to MainActivity.
        assertEquals(ComponentName(app, MainActivity::class.java), shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun everyDetailKindSurvivesExportAndParse() {
        // Every detail has a distinct id from 1 to 11. "Engines; Ltd" and the two-line note
        // contain a semicolon and a newline, which vCard text values must escape, so they test
        // that escaping.
        val details = ContactDetails(
            listOf(PhoneNumber(1, "5550100", CommonDataKinds.Phone.TYPE_MOBILE), PhoneNumber(2, "5550101", CommonDataKinds.Phone.TYPE_WORK)),
            listOf(Email(3, "a@example.com", CommonDataKinds.Email.TYPE_HOME), Email(4, "b@example.com", CommonDataKinds.Email.TYPE_OTHER)),
            listOf(Address(5, "1 Main St, Springfield", CommonDataKinds.StructuredPostal.TYPE_WORK)),
            listOf(Event(6, LocalDate(1990, 3, 15), CommonDataKinds.Event.TYPE_BIRTHDAY)),
            listOf(Photo(7, Base64.encode(PNG))),
            listOf(Name(8, "Dr", "Ada", "B", "Lovelace", "Jr")),
            listOf(Organization(9, "Engines; Ltd")),
            listOf(Note(10, "Line one\nline two")),
            listOf(Nickname(11, "Countess", CommonDataKinds.Nickname.TYPE_DEFAULT))
        )
        val out = ByteArrayOutputStream()
        VcfUtils.exportContacts(listOf(Contact(12, false, true, details)), out)
        val parsed = VcfUtils.parseContacts(out.toByteArray().inputStream()).single()
        // Ids are set to 0 before comparing because provider ids are not carried in the file.
        // Since whole lists are compared, each kind must also come back in the same order.
        fun ContactDetails.withoutIds() = listOf(phoneNumbers.map { it.copy(id = 0) }, emails.map { it.copy(id = 0) },
            addresses.map { it.copy(id = 0) }, events.map { it.copy(id = 0) }, photos.map { it.copy(id = 0) },
            names.map { it.copy(id = 0) }, organizations.map { it.copy(id = 0) }, notes.map { it.copy(id = 0) },
            nicknames.map { it.copy(id = 0) })
        assertEquals(details.withoutIds(), parsed.details.withoutIds())
    }
}
