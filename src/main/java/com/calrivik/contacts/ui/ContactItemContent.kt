/*
 * Shows the contact at index as a ContactItem, selected when its id equals selectedId, with clicks
 * passed to onContactClick.
 */
package com.calrivik.contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calrivik.contacts.Contact

@Composable
private fun LazyItemScope.ContactItemContent(
    items: List<Contact>,
    index: Int,
    selectedId: Long?,
    onContactClick: (Contact) -> Unit
) {
    val contact = items[index]
    // A null selectedId leaves every row unselected.
    val isSelected = selectedId != null && selectedId == contact.id
    ContactItem(
        contact = contact,
        isSelected = isSelected,
        onClick = { onContactClick(contact) }
    )
}
