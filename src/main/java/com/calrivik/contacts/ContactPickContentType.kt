/*
 * Turns a per-contact content-type function into a lookup by list index.
 */
package com.calrivik.contacts

private class ContactPickContentType(
    private val contentType: (Contact) -> Any?,
    private val items: List<Contact>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
