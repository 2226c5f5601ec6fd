/*
 * Builds a click lambda that hands this contact to onContactClick.
 */
package com.calrivik.contacts.ui

import com.calrivik.contacts.Contact

private fun ContactClickAction3(
    onContactClick: (Contact) -> Unit,
    contact: Contact
) = {
    onContactClick(contact)
}
