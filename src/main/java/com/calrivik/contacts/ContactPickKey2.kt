/*
 * Maps a list index to the non-null key derived from that contact.
 */
package com.calrivik.contacts

private class ContactPickKey2(
    private val key: (Contact) -> Any,
    private val items: List<Contact>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
