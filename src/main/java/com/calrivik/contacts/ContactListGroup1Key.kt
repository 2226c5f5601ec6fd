package com.calrivik.contacts

// Maps a list index to the key of the contact at that index.
class ContactListGroup1Key(private val key: (Contact) -> Any, private val contacts: List<Contact>) :
    (Int) -> Any {
  /**
   * Index must lie within contacts, or get throws; key is never null.
   */
  override fun invoke(index: Int): Any = key(contacts.get(index))
}
