package com.calrivik.contacts

// Maps a list index to the key of the contact at that index.
class ContactListGroup2Key(private val key: (Contact) -> Any, private val contacts: List<Contact>) :
    (Int) -> Any {
  /**
   * get throws for an index outside contacts; keys are non-null.
   */
  override fun invoke(index: Int): Any = key(contacts.get(index))
}
