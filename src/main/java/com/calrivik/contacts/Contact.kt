/*
 * Reads one raw contact, or the device owner's profile, from the Android contacts provider and
 * writes edits back to it. getDetails runs one Data query per MIME type and maps each cursor row
 * into a typed detail that carries its Data row id. It then bundles the deduplicated lists into
 * ContactDetails. Contact wraps those details, and save compares an edited ContactDetails with the
 * one read earlier and turns the differences into one batch of provider operations. The Data row
 * ids read here decide in save whether a row is updated, deleted or inserted, with 0 marking a row
 * not yet stored.
 */
package com.calrivik.contacts

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.core.database.getStringOrNull
import kotlin.io.encoding.Base64
import kotlinx.datetime.LocalDate

/**
 * id is matched against Data.RAW_CONTACT_ID, so it must be a raw contact id. With isProfile every
 * query goes to the profile's own data directory instead of the shared Data table. Each detail
 * kind costs one provider query, so a call makes nine queries.
 */
fun getDetails(context: Context, id: Long, isProfile: Boolean = false): ContactDetails {
    val contentResolver = context.contentResolver

    // Each mapper looks columns up by name, so it can only read what its queryData call projects;
    // a column left out of the projection makes getColumnIndexOrThrow throw.
    fun phoneNumberFromCursor(it: Cursor): PhoneNumber {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val number =
            it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
        val type =
            it.getInt(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))
        return PhoneNumber(
            id = contactDetailId,
            number = number,
            type = type
        )

    }

    fun emailFromCursor(it: Cursor): Email {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val address =
            it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS))
        val type =
            it.getInt(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE))
        return Email(
            id = contactDetailId,
            address = address,
            type = type
        )

    }

    fun addressFromCursor(it: Cursor): Address {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val address =
            it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))
        val type =
            it.getInt(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.TYPE))
        return Address(
            id = contactDetailId,
            formattedAddress = address,
            type = type
        )
    }

    // Returns null, so the row is skipped, unless START_DATE is dashed yyyy-MM-dd or exactly eight
    // digits; any other shape, such as one without a year, is dropped. A string of the right shape
    // with an impossible month or day makes LocalDate.parse throw.
    fun eventFromCursor(it: Cursor): Event? {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val date =
            it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.START_DATE))
        val type =
            it.getInt(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Event.TYPE))
        val dateParsed = if(date.matches("\\d{4}-\\d{2}-\\d{2}".toRegex())) {
            LocalDate.parse(date, LocalDate.Formats.ISO)
        } else if(date.matches("\\d{8}".toRegex())) {
            // In the compact form the eight digits are split into a four-digit year, then a
            // two-digit month and a two-digit day.
            LocalDate.parse(date, LocalDate.Format {
                year()
                monthNumber()
                day()
            })
        } else {
            return null
        }
        return Event(
            id = contactDetailId,
            date = dateParsed,
            type = type
        )
    }

    // The photo blob is kept as Base64 text; save turns it back into bytes with Base64.decode
    // before writing it.
    fun photoFromCursor(it: Cursor): Photo {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val photo =
            it.getBlob(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Photo.PHOTO))
        return Photo(
            id = contactDetailId,
            photo = Base64.encode(photo)
        )

    }

    // Rows for which the mapper returns null are skipped
    fun <T : ContactDetail> queryData(
        cr: ContentResolver,
        isProfile: Boolean,
        rawContactId: String?,
        cols: List<String>,
        dataType: String,
        mapper: (cursor: Cursor) -> T?
    ): List<T> {
        val outList = mutableListOf<T>()
        // The selection always filters by raw contact id and MIME type, whichever URI is used. A
        // null cursor yields an empty list, and use closes the cursor even if a mapper throws.
        cr.query(
                if(isProfile) Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                    ContactsContract.Contacts.Data.CONTENT_DIRECTORY)
                else ContactsContract.Data.CONTENT_URI,
            cols.toTypedArray(),
            "${ContactsContract.Data.RAW_CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
            arrayOf(rawContactId, dataType),
            null
        )?.use { cursor ->
        while (cursor.moveToNext()) {
                mapper(cursor)?.let { outList.add(it) }
            }
        }
        return outList
    }

    val phoneNumbers = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE
        ),
        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
        ::phoneNumberFromCursor
    )

    val emails = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.TYPE
        ),
        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
        ::emailFromCursor
    )
    val addresses = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE
        ),
        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
        ::addressFromCursor
    )
    val events = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Event.START_DATE,
            ContactsContract.CommonDataKinds.Event.TYPE
        ),
        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
        ::eventFromCursor
    )

    val photos = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Photo.PHOTO,
        ),
        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE,
        ::photoFromCursor
    )


    // Null name parts become empty strings, so a Name built here never holds null fields.
    fun nameFromCursor(it: Cursor): Name {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val prefix = it.getStringOrNull(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.PREFIX)) ?: ""
        val givenName = it.getStringOrNull(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)) ?: ""
        val middleName = it.getStringOrNull(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)) ?: ""
        val familyName = it.getStringOrNull(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)) ?: ""
        val suffix = it.getStringOrNull(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)) ?: ""
        return Name(
            id = contactDetailId,
            prefix = prefix,
            givenName = givenName,
            middleName = middleName,
            familyName = familyName,
            suffix = suffix
        )
    }

    val names = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.StructuredName.PREFIX,
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.CommonDataKinds.StructuredName.SUFFIX
        ),
        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
        ::nameFromCursor
    )

    fun organizationFromCursor(it: Cursor): Organization {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val company = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.COMPANY))
        return Organization(
            id = contactDetailId,
            company = company
        )
    }

    val organizations = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Organization.COMPANY
        ),
        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
        ::organizationFromCursor
    )

    fun noteFromCursor(it: Cursor): Note {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val note = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Note.NOTE))
        return Note(
            id = contactDetailId,
            note = note
        )
    }

    val notes = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Note.NOTE
        ),
        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
        ::noteFromCursor
    )

    fun nicknameFromCursor(it: Cursor): Nickname {
        val contactDetailId =
            it.getLong(it.getColumnIndexOrThrow(ContactsContract.Data._ID))
        val nickname = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Nickname.NAME))
        val type = it.getInt(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Nickname.TYPE))
        return Nickname(
            id = contactDetailId,
            nickname = nickname,
            type = type
        )
    }

    val nicknames = queryData(
        contentResolver,
        isProfile,
        "$id",
        listOf(
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Nickname.NAME,
            ContactsContract.CommonDataKinds.Nickname.TYPE
        ),
        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
        ::nicknameFromCursor
    )

    // distinct drops any entry equal to an earlier one by equals. The arguments are positional and
    // must follow the order of the ContactDetails constructor.
    return ContactDetails(
        phoneNumbers.distinct(),
        emails.distinct(),
        addresses.distinct(),
        events.distinct(),
        photos.distinct(), // photos
        names.distinct(), // names
        organizations.distinct(), // organizations
        notes.distinct(), // notes
        nicknames.distinct()
    )
}

/**
 * One raw contact (id is its RawContacts id, 0 before it is saved) or the device owner's profile.
 * name, nickname, org and photo are the first of their kind in details.
 */
data class Contact(val id: Long, val isProfile: Boolean, val isFavorite: Boolean, val details: ContactDetails) {
    /**
     * The fallbacks carry id 0. If the user fills one in, save sees a new row and inserts it; if
     * it stays blank, diff filters it out and nothing is written.
     */
    val name get() = details.names.firstOrNull() ?: Name(0L, "", "", "", "", "")
    val nickname get() = details.nicknames.firstOrNull() ?: Nickname(0L, "", CommonDataKinds.Nickname.TYPE_DEFAULT)
    val org get() = details.organizations.firstOrNull() ?: Organization(0L, "")
    /**
     * No fallback here: this is null when the contact has no photo row.
     */
    val photo get() = details.photos.firstOrNull()

    /**
     * Writes STARRED and the difference between details and oldDetails in one applyBatch: rows
     * missing from details (or left blank) are deleted, new rows (id 0) inserted, changed rows
     * updated. With id 0 a raw contact is inserted first and the rows refer back to it.
     */
    fun save(context: Context, details: ContactDetails, oldDetails: ContactDetails) {
        // Both URIs switch together, so deletes and updates by Data id go to the same table the
        // rows were read from.
        val rawContactsUri = if (isProfile) ContactsContract.Profile.CONTENT_RAW_CONTACTS_URI else ContactsContract.RawContacts.CONTENT_URI
        val dataUri = if (isProfile) Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
            ContactsContract.Contacts.Data.CONTENT_DIRECTORY) else ContactsContract.Data.CONTENT_URI
        val starred = if (isFavorite) 1 else 0
        // The raw-contact operation is always ops[0], and for a new contact the inserted detail
        // rows back-reference index 0, so nothing may be added before it. STARRED is written on
        // every save, whether or not it changed. The raw contact is inserted with a null account
        // type and name.
        val ops = arrayListOf(
            if (id == 0L) ContentProviderOperation.newInsert(rawContactsUri)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withValue(ContactsContract.RawContacts.STARRED, starred).build()
            else ContentProviderOperation.newUpdate(ContentUris.withAppendedId(rawContactsUri, id))
                .withValue(ContactsContract.RawContacts.STARRED, starred).build()
        )

        // kept holds the details to persist. Old rows whose id is absent from kept are deleted,
        // which also removes rows the user blanked. Example: with old ids 5 and 7, and a new list
        // with id 5 edited, id 7 blanked and one entry with id 0, the result is delete 7, update 5
        // and one insert. An entry equal to its old version produces no operation. Several id-0
        // entries are each inserted.
        fun <T : ContactDetail> diff(new: List<T>, old: List<T>, mimeType: String, columns: (T) -> List<Pair<String, Any?>>) {
            val kept = new.filter { it.value.isNotBlank() }
            old.filter { o -> kept.none { it.id == o.id } }.forEach {
                ops += ContentProviderOperation.newDelete(ContentUris.withAppendedId(dataUri, it.id)).build()
            }
            for (detail in kept) {
                val builder = when {
                    detail.id == 0L -> ContentProviderOperation.newInsert(dataUri).apply {
                        // For a new contact the raw contact id does not exist yet, so it is taken
                        // from the result of ops[0] when the batch runs.
                        if (id == 0L) withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        else withValue(ContactsContract.Data.RAW_CONTACT_ID, id)
                    }.withValue(ContactsContract.Data.MIMETYPE, mimeType)
                    // The detail is compared by equals with the old entry of the same id. An id
                    // not found in old gives null, so it counts as changed and becomes an update.
                    detail != old.find { it.id == detail.id } ->
                        ContentProviderOperation.newUpdate(ContentUris.withAppendedId(dataUri, detail.id))
                    else -> continue
                }
                // Only the columns from the lambda are set, so an update leaves RAW_CONTACT_ID and
                // MIMETYPE as they are.
                columns(detail).forEach { (column, value) -> builder.withValue(column, value) }
                ops += builder.build()
            }
        }

        diff(details.phoneNumbers, oldDetails.phoneNumbers, CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Phone.NUMBER to it.number, CommonDataKinds.Phone.TYPE to it.type)
        }
        diff(details.emails, oldDetails.emails, CommonDataKinds.Email.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Email.ADDRESS to it.address, CommonDataKinds.Email.TYPE to it.type)
        }
        diff(details.addresses, oldDetails.addresses, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS to it.formattedAddress,
                CommonDataKinds.StructuredPostal.TYPE to it.type)
        }
        // LocalDate.toString gives yyyy-MM-dd, so an event read in the eight-digit form is written
        // back in dashed form once it changes.
        diff(details.events, oldDetails.events, CommonDataKinds.Event.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Event.START_DATE to it.date.toString(), CommonDataKinds.Event.TYPE to it.type)
        }
        // Reverses the Base64 encoding applied in photoFromCursor.
        diff(details.photos, oldDetails.photos, CommonDataKinds.Photo.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Photo.PHOTO to Base64.decode(it.photo))
        }
        diff(details.names, oldDetails.names, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
            listOf(
                CommonDataKinds.StructuredName.PREFIX to it.prefix,
                CommonDataKinds.StructuredName.GIVEN_NAME to it.givenName,
                CommonDataKinds.StructuredName.MIDDLE_NAME to it.middleName,
                CommonDataKinds.StructuredName.FAMILY_NAME to it.familyName,
                CommonDataKinds.StructuredName.SUFFIX to it.suffix
            )
        }
        diff(details.organizations, oldDetails.organizations, CommonDataKinds.Organization.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Organization.COMPANY to it.company)
        }
        diff(details.notes, oldDetails.notes, CommonDataKinds.Note.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Note.NOTE to it.note)
        }
        diff(details.nicknames, oldDetails.nicknames, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE) {
            listOf(CommonDataKinds.Nickname.NAME to it.nickname, CommonDataKinds.Nickname.TYPE to it.type)
        }
        // All operations go to the provider in one batch, and an exception from applyBatch reaches
        // the caller.
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }
}
