package com.calrivik.contacts

// Maps a list index to the key of the contact at that index.
class ContactListGroup3Key(private val key: (Contact) -> Any, private val contacts: List<Contact>) :
    (Int) -> Any {
  /**
   * Valid indexes run from zero to contacts.size minus one.
   */
  override fun invoke(index: Int): Any = key(contacts.get(index))
}
