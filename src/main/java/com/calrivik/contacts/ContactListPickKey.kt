package com.calrivik.contacts

// Maps a list index to the key of the contact at that index.
class ContactListPickKey(private val key: (Contact) -> Any, private val contacts: List<Contact>) :
    (Int) -> Any {
  /**
   * Index must be in range; the returned key is never null.
   */
  override fun invoke(index: Int): Any = key(contacts.get(index))
}
