package com.calrivik.contacts

// Maps a list index to the content type of the contact at that index.
class ContactListGroup1ContentType(private val contentType: (Contact) -> Any?, private
    val contacts: List<Contact>) : (Int) -> Any? {
  /**
   * Index must be within contacts; the content type may be null.
   */
  override fun invoke(index: Int): Any? = contentType(contacts.get(index))
}
