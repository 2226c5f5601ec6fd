/*
 * Turns a list index into a non-null key by applying key to that contact.
 */
package com.calrivik.contacts.ui

import com.calrivik.contacts.Contact

private class ContactListPickNestedKey(
    private val key: (Contact) -> Any,
    private val items: List<Contact>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
