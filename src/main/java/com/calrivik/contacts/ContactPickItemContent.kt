/*
 * Composes ContactItemPick for the contact at a given list index, passing the MIME type and click
 * callback through unchanged.
 */
package com.calrivik.contacts

import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calrivik.contacts.ui.ContactItemPick

private class ContactPickItemContent(
    private val items: List<Contact>,
    private val mimeType: String,
    private val onClick: (Uri) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy item scope goes unused, and an index outside items throws.
        ContactItemPick(items[index], mimeType, onClick)
    }
}
