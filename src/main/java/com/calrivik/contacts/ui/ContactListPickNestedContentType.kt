/*
 * Returns the content type for an index by giving contentType the contact stored there.
 */
package com.calrivik.contacts.ui

import com.calrivik.contacts.Contact

private class ContactListPickNestedContentType(
    private val contentType: (Contact) -> Any?,
    private val items: List<Contact>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
