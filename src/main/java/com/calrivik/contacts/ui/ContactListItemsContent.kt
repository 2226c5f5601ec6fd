/*
 * Renders one row of a lazy contact list by index, matching the indexed item-content shape: it
 * looks up the contact, marks it selected when its id equals selectedID, and shows it with a click
 * handler bound to that contact.
 */
package com.calrivik.contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.calrivik.contacts.Contact

private class ContactListItemsContent(
    private val items: List<Contact>,
    private val selectedID: Long?,
    private val onContactClick: (Contact) -> Unit,
) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items, or the lookup throws.
        val contact = items[index]

        val selected = selectedID == contact.id
        // Keyed on callback and contact, so recompositions reuse one lambda until either changes.
        val rowClick = remember(onContactClick, contact) {
            {
                onContactClick(contact)
            }
        }
        ContactItem(contact, selected, rowClick)
    }
}
