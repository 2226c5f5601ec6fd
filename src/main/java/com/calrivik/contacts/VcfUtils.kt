/*
 * Converts between vCard 3.0 text and the app's Contact and ContactDetails model, with ez-vcard
 * doing the parsing and writing. Reading maps each card's properties onto detail records, and
 * importContacts saves each resulting contact against empty previous details. Writing builds one
 * VCard per contact from its details and writes all of them in a single 3.0 stream. Type codes and
 * vCard TYPE names are translated through three lookup tables, and in both directions the last
 * entry of a table is the fallback.
 */
package com.calrivik.contacts

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.parameter.AddressType
import ezvcard.parameter.EmailType
import ezvcard.parameter.ImageType
import ezvcard.parameter.TelephoneType
import ezvcard.property.Birthday
import ezvcard.property.StructuredName
import ezvcard.property.Telephone
import java.io.InputStream
import java.io.OutputStream
import kotlin.io.encoding.Base64
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinLocalDate

/** Reads and writes vCard 3.0 (ez-vcard does the format) for the details the app holds. */
object VcfUtils {
    // Android's type codes and the vCard TYPE names they stand for; other names read as the last code.
    private val phoneTypes = listOf(
        CommonDataKinds.Phone.TYPE_HOME to "home", CommonDataKinds.Phone.TYPE_MOBILE to "cell",
        CommonDataKinds.Phone.TYPE_WORK to "work", CommonDataKinds.Phone.TYPE_FAX_WORK to "fax",
        CommonDataKinds.Phone.TYPE_PAGER to "pager", CommonDataKinds.Phone.TYPE_OTHER to "other"
    )
    /**
     * E-mails use the same pairing, with "cell" standing for TYPE_MOBILE and OTHER, as the last
     * entry, serving as the fallback.
     */
    private val emailTypes = listOf(
        CommonDataKinds.Email.TYPE_HOME to "home", CommonDataKinds.Email.TYPE_WORK to "work",
        CommonDataKinds.Email.TYPE_MOBILE to "cell", CommonDataKinds.Email.TYPE_OTHER to "other"
    )
    /**
     * Postal addresses have no "cell" entry, so an unknown code or name falls back to TYPE_OTHER.
     */
    private val addressTypes = listOf(
        CommonDataKinds.StructuredPostal.TYPE_HOME to "home", CommonDataKinds.StructuredPostal.TYPE_WORK to "work",
        CommonDataKinds.StructuredPostal.TYPE_OTHER to "other"
    )

    /**
     * Maps a code to a name. A code with no entry, such as a custom phone type, is written as the
     * last entry's name, which is "other" in each of the three tables.
     */
    private fun typeName(types: List<Pair<Int, String>>, type: Int) = (types.find { it.first == type } ?: types.last()).second
    /**
     * Maps names to a code. Table order decides, not card order: the first table entry whose name
     * is among the card's lowercased TYPE values wins. For example, a phone typed WORK,FAX gives
     * TYPE_WORK, because work comes before fax in phoneTypes. No match, including an empty list,
     * gives the last entry's code.
     */
    private fun typeCode(types: List<Pair<Int, String>>, names: Collection<String>) =
        (types.find { it.second in names.map(String::lowercase) } ?: types.last()).first

    /** Every card of the stream as a new Contact (id 0); what can't be mapped is skipped. */
    fun parseContacts(inputStream: InputStream): List<Contact> = Ezvcard.parse(inputStream).all().map { card ->
        val n = card.structuredName
        // A structured N property wins over FN. Multi-valued prefixes, middle names and suffixes
        // are each joined with spaces, and a missing given or family name becomes an empty string.
        // With neither N nor FN the name is null, and listOfNotNull leaves the contact with no
        // name row.
        val name = if (n != null) Name(0L, n.prefixes.joinToString(" "), n.given ?: "",
            n.additionalNames.joinToString(" "), n.family ?: "", n.suffixes.joinToString(" "))
        else card.formattedName?.value?.let { Name(0L, "", it, "", "", "") }
        val details = ContactDetails(
            phoneNumbers = card.telephoneNumbers.mapNotNull { tel ->
                tel.text?.let { PhoneNumber(0L, it, typeCode(phoneTypes, tel.types.map { t -> t.value })) }
            },
            emails = card.emails.mapNotNull { email ->
                email.value?.let { Email(0L, it, typeCode(emailTypes, email.types.map { t -> t.value })) }
            },
            addresses = card.addresses.map { adr ->
                val parts = listOf(adr.poBox, adr.extendedAddress, adr.streetAddress, adr.locality, adr.region, adr.postalCode, adr.country)
                // The seven ADR components are flattened into one string with blank parts dropped.
                // For example, street "1 Main St" and locality "Springfield" give "1 Main St,
                // Springfield". Unlike phones and e-mails, an address is kept even when every part
                // is blank.
                Address(0L, parts.filter { !it.isNullOrBlank() }.joinToString(", "), typeCode(addressTypes, adr.types.map { t -> t.value }))
            },
            events = listOfNotNull(card.birthday?.date?.let {
                // Only the card's single BDAY property is read, and only when it has a date value.
                // It always becomes a birthday event, converted through java.time.LocalDate.
                Event(0L, java.time.LocalDate.from(it).toKotlinLocalDate(), CommonDataKinds.Event.TYPE_BIRTHDAY)
            }),
            photos = card.photos.mapNotNull { photo -> photo.data?.let { Photo(0L, Base64.encode(it)) } },
            names = listOfNotNull(name),
            organizations = listOfNotNull(card.organization?.values?.firstOrNull()?.let { Organization(0L, it) }),
            notes = card.notes.mapNotNull { note -> note.value?.let { Note(0L, it) } },
            nicknames = listOfNotNull(card.nickname?.values?.firstOrNull()?.let {
                // Only the first of the card's nickname values is kept, with the default type.
                // Likewise, only the first organization value is kept.
                Nickname(0L, it, CommonDataKinds.Nickname.TYPE_DEFAULT)
            })
        )
        Contact(0L, false, false, details)
    }

    /** Saves every card of the stream as a new contact. */
    fun importContacts(context: Context, inputStream: InputStream) {
        // Parsing finishes for the whole stream before the first save. Each contact is saved with
        // its own details as the new state and empty details as the previous state.
        parseContacts(inputStream).forEach { it.save(context, it.details, ContactDetails.empty()) }
    }

    /**
     * Builds one card per contact, in list order, and writes them all in one pass.
     */
    fun exportContacts(contacts: List<Contact>, outputStream: OutputStream) {
        val cards = contacts.map { contact ->
            val details = contact.details
            VCard().apply {
                // FN is set from the contact's name for every card, even when the contact has no
                // name row.
                setFormattedName(contact.name.value)
                // Only the first name row is written. Given and family names are set even when
                // empty, while empty middle, prefix and suffix values are left out instead of
                // being added as empty strings.
                details.names.firstOrNull()?.let { n ->
                    structuredName = StructuredName().apply {
                        given = n.givenName
                        family = n.familyName
                        if (n.middleName.isNotEmpty()) additionalNames.add(n.middleName)
                        if (n.prefix.isNotEmpty()) prefixes.add(n.prefix)
                        if (n.suffix.isNotEmpty()) suffixes.add(n.suffix)
                    }
                }
                // As when reading, only the first nickname and the first organization are written,
                // but every note is.
                details.nicknames.firstOrNull()?.let { setNickname(it.nickname) }
                details.organizations.firstOrNull()?.let { setOrganization(it.company) }
                details.notes.forEach { addNote(it.note) }
                details.phoneNumbers.forEach {
                    // Each number carries exactly one TYPE, taken from typeName, so an unmapped
                    // code goes out as "other".
                    addTelephoneNumber(Telephone(it.number).apply { types.add(TelephoneType.get(typeName(phoneTypes, it.type))) })
                }
                details.emails.forEach {
                    addEmail(it.address, EmailType.get(typeName(emailTypes, it.type)))
                }
                details.addresses.forEach {
                    // The whole formatted address goes into the street component. On a round trip,
                    // parsing joins the single non-blank part back, which gives the same string.
                    addAddress(ezvcard.property.Address().apply {
                        streetAddress = it.formattedAddress
                        types.add(AddressType.get(typeName(addressTypes, it.type)))
                    })
                }
                // Only the first birthday event is written; events of other types are not
                // exported.
                details.events.find { it.type == CommonDataKinds.Event.TYPE_BIRTHDAY }?.let {
                    birthday = Birthday(it.date.toJavaLocalDate())
                }
                // Photos are held as Base64 text and decoded to bytes here, and every photo is
                // labelled JPEG.
                details.photos.forEach { addPhoto(ezvcard.property.Photo(Base64.decode(it.photo), ImageType.JPEG)) }
            }
        }
        // All cards go through one writer, so the list becomes one stream of consecutive 3.0
        // cards.
        Ezvcard.write(cards).version(VCardVersion.V3_0).go(outputStream)
    }
}
