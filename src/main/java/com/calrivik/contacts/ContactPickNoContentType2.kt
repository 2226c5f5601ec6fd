/*
 * Ignores the given contact and always returns null as its content type.
 */
package com.calrivik.contacts

private object ContactPickNoContentType2 : (Contact) -> Nothing? {
    override fun invoke(contact: Contact): Nothing? = null
}
