package com.calrivik.contacts

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** One row of contact data; id is its Data row id, 0 while it is not saved yet. */
sealed class ContactDetail {
    abstract val id: Long

    /** The text the row shows and that pick requests list. */
    abstract val value: String

    /** Android's own label for the type code; kinds without a type give "". */
    open fun typeString(context: Context): String = ""

    /** A copy with another type code; kinds without a type give themselves. */
    open fun withType(type: Int): ContactDetail = this

    companion object {
        /** Builds an empty detail of the requested type */
        inline fun <reified T : ContactDetail> make(): T = when (T::class) {
            PhoneNumber::class -> PhoneNumber(0L, "", CommonDataKinds.Phone.TYPE_MOBILE)
            Email::class -> Email(0L, "", CommonDataKinds.Email.TYPE_HOME)
            Address::class -> Address(0L, "", CommonDataKinds.StructuredPostal.TYPE_HOME)
            Event::class -> Event(0L, Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date, CommonDataKinds.Event.TYPE_OTHER)
            else -> throw IllegalArgumentException("Unknown type")
        } as T
    }
}

data class PhoneNumber(override val id: Long, val number: String, val type: Int) : ContactDetail() {
    override val value get() = number
    override fun typeString(context: Context) =
        CommonDataKinds.Phone.getTypeLabel(context.resources, type, "").toString()
    override fun withType(type: Int) = copy(type = type)
}

data class Email(override val id: Long, val address: String, val type: Int) : ContactDetail() {
    override val value get() = address
    override fun typeString(context: Context) =
        CommonDataKinds.Email.getTypeLabel(context.resources, type, "").toString()
    override fun withType(type: Int) = copy(type = type)
}

data class Address(override val id: Long, val formattedAddress: String, val type: Int) : ContactDetail() {
    override val value get() = formattedAddress
    override fun typeString(context: Context) =
        CommonDataKinds.StructuredPostal.getTypeLabel(context.resources, type, "").toString()
    override fun withType(type: Int) = copy(type = type)
}

data class Event(override val id: Long, val date: LocalDate, val type: Int) : ContactDetail() {
    override val value get() = date.toString()
    override fun typeString(context: Context) =
        context.getString(CommonDataKinds.Event.getTypeResource(type))
    override fun withType(type: Int) = copy(type = type)
}

/** photo is the image's bytes as a Base64 string. */
data class Photo(override val id: Long, val photo: String) : ContactDetail() {
    override val value get() = photo
}

data class Name(
    override val id: Long,
    val prefix: String,
    val givenName: String,
    val middleName: String,
    val familyName: String,
    val suffix: String,
) : ContactDetail() {
    /** The display name: the parts that are set, in order, joined by spaces. */
    override val value get() =
        listOf(prefix, givenName, middleName, familyName, suffix).filter { it.isNotBlank() }.joinToString(" ")
}

data class Organization(override val id: Long, val company: String) : ContactDetail() {
    override val value get() = company
}

data class Note(override val id: Long, val note: String) : ContactDetail() {
    override val value get() = note
}

data class Nickname(override val id: Long, val nickname: String, val type: Int) : ContactDetail() {
    override val value get() = nickname
    override fun withType(type: Int) = copy(type = type)
}

data class ContactDetails(
    val phoneNumbers: List<PhoneNumber>,
    val emails: List<Email>,
    val addresses: List<Address>,
    val events: List<Event>,
    val photos: List<Photo>,
    val names: List<Name>,
    val organizations: List<Organization>,
    val notes: List<Note>,
    val nicknames: List<Nickname>,
) {
    companion object {
        fun empty() = ContactDetails(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList()
        )
    }
}
