package com.calrivik.contacts

// Maps a list index to the content type of the contact at that index.
class ContactListGroup2ContentType(private val contentType: (Contact) -> Any?, private
    val contacts: List<Contact>) : (Int) -> Any? {
  /**
   * Out-of-range indexes throw here; a null content type passes through.
   */
  override fun invoke(index: Int): Any? = contentType(contacts.get(index))
}
