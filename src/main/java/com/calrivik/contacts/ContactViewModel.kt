/*
 * Keeps every contact in a StateFlow that the screens collect, replacing the whole list on each
 * load. A load runs once on creation and again after each save or delete, so screens see the
 * provider's state after every change. Provider reads and writes run on Dispatchers.IO, and the
 * flow value is set back on the caller's context after withContext returns.
 */
package com.calrivik.contacts

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Holds every contact of the phone's contacts provider, the owner's profile included. */
class ContactViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only this class writes the list; screens get the read-only contacts view.
     */
    private val _contacts = MutableStateFlow<List<Contact>>(emptyList())
    val contacts: StateFlow<List<Contact>> = _contacts

    init {
        // Launched once at creation; until it finishes, the list is empty.
        viewModelScope.launch { loadContacts() }
    }

    /** Reads the raw contacts that are not deleted, then the profile's, each with its details. */
    suspend fun loadContacts() {
        val context = getApplication<Application>()
        _contacts.value = withContext(Dispatchers.IO) {
            // Column 0 is the raw contact id and column 1 the starred flag, in projection order;
            // only rows with DELETED = 0 are read. A null cursor gives an empty list, and use
            // closes the cursor after the loop.
            fun query(uri: Uri, isProfile: Boolean) = buildList {
                context.contentResolver.query(
                    uri,
                    arrayOf(ContactsContract.RawContacts._ID, ContactsContract.RawContacts.STARRED),
                    "${ContactsContract.RawContacts.DELETED} = ?",
                    arrayOf("0"),
                    null
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(0)
                        // Starred is taken as favourite only when it equals 1.
                        add(Contact(id, isProfile, cursor.getInt(1) == 1, getDetails(context, id, isProfile)))
                    }
                }
            }
            // Ordinary raw contacts come first, followed by the profile's.
            query(ContactsContract.RawContacts.CONTENT_URI, false) +
                query(ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI, true)
        }
    }

    /** Saves contact against the details it was loaded with (none when it is new), then reloads. */
    suspend fun saveContact(contact: Contact) {
        // The match needs both id and isProfile because the list holds both kinds; with no match
        // (a new contact) the save compares against empty details.
        val old = _contacts.value.find { it.id == contact.id && it.isProfile == contact.isProfile }
        withContext(Dispatchers.IO) {
            contact.save(getApplication(), contact.details, old?.details ?: ContactDetails.empty())
        }
        // The reload makes the flow reflect what the provider now holds, including ids of newly
        // inserted rows.
        loadContacts()
    }

    suspend fun deleteContact(contact: Contact) {
        // A profile contact is deleted through the profile raw contacts URI, any other through
        // RawContacts, with the id appended.
        val uri = if (contact.isProfile) ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI else ContactsContract.RawContacts.CONTENT_URI
        withContext(Dispatchers.IO) {
            getApplication<Application>().contentResolver.delete(ContentUris.withAppendedId(uri, contact.id), null, null)
        }
        loadContacts()
    }
}
