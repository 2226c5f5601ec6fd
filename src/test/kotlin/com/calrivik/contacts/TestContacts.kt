package com.calrivik.contacts

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calrivik.contacts.stubs.ContactsProviderStandIn
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Registers the provider stand-in and, unless told not to, grants both contacts permissions. */
class ContactsRule(private val grant: Boolean = true) : ExternalResource() {
    override fun before() {
        if (grant) shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, ContactsContract.AUTHORITY)
        // FileProvider keeps its roots in a static map, which would hold an earlier test's cache folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}

val resolver get() = RuntimeEnvironment.getApplication().contentResolver
val profileData: Uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data")

/** Inserts a raw contact with a StructuredName ("Given Family"; none for "") and the given data rows; gives its id. */
fun addContact(name: String, vararg rows: Pair<String, List<Pair<String, Any?>>>, starred: Boolean = false, profile: Boolean = false): Long {
    val raw = if (profile) ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI else ContactsContract.RawContacts.CONTENT_URI
    val id = ContentUris.parseId(resolver.insert(raw, contentValuesOf(ContactsContract.RawContacts.STARRED to if (starred) 1 else 0))!!)
    val nameRows = if (name.isEmpty()) emptyList() else name.split(" ").let { (given, family) ->
        listOf(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to
            listOf(CommonDataKinds.StructuredName.GIVEN_NAME to given, CommonDataKinds.StructuredName.FAMILY_NAME to family))
    }
    (nameRows + rows).forEach { (mimeType, columns) ->
        resolver.insert(if (profile) profileData else ContactsContract.Data.CONTENT_URI, contentValuesOf(
            ContactsContract.Data.RAW_CONTACT_ID to id, ContactsContract.Data.MIMETYPE to mimeType, *columns.toTypedArray()))
    }
    return id
}

/** Each row of the stand-in's data table (or of the raw contacts) as a column map. */
fun rows(uri: Uri = ContactsContract.Data.CONTENT_URI, mimeType: String? = null): List<Map<String, String?>> =
    resolver.query(uri, null, mimeType?.let { "${ContactsContract.Data.MIMETYPE} = ?" }, mimeType?.let { arrayOf(it) }, null)!!.use { c ->
        buildList { while (c.moveToNext()) add(c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) }) }
    }

fun launchMain(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): ActivityScenario<MainActivity> =
    ActivityScenario.launch(intent)

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(5_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** The top of the highest node showing text (a letter header stands above the initials of its group). */
fun ComposeTestRule.top(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().minOf { it.boundsInRoot.top }
