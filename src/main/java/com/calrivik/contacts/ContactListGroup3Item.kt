/*
 * Draws the contact at index through ContactItem, marked selected when its id equals selectedID.
 */
package com.calrivik.contacts

import androidx.compose.runtime.Composable
import com.calrivik.contacts.ui.ContactItem

@Composable
fun ContactListGroup3Item(
    contacts: List<Contact>,
    selectedID: Long?,
    onContactClick: (Contact) -> Unit,
    index: Int
) {
  // An index outside contacts throws here.
  val contact = contacts.get(index)
  ContactItem(contact, selectedID == contact.id, { onContactClick(contact) })
}
