/*
 * Draws the nested pick row for the contact at a list index, passing it to ContactItemPick with
 * the fixed mimeType and the shared onClick, which is called with a Uri.
 */
package com.calrivik.contacts.ui

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calrivik.contacts.Contact

private class ContactListPickNestedItem(
    private val items: List<Contact>,
    private val mimeType: String,
    private val onClick: (Uri) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val contact = items[index]
        ContactItemPick(contact, mimeType, onClick)
    }
}
