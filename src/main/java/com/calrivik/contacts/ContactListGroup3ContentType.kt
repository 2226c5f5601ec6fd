package com.calrivik.contacts

// Maps a list index to the content type of the contact at that index.
class ContactListGroup3ContentType(private val contentType: (Contact) -> Any?, private
    val contacts: List<Contact>) : (Int) -> Any? {
  /**
   * Throws on an index outside contacts; may return null type.
   */
  override fun invoke(index: Int): Any? = contentType(contacts.get(index))
}
