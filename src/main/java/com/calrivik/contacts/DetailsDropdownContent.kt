/*
 * Fills a dropdown with one item per option; each item is labelled by DetailTypeOption and runs a
 * remembered SelectDetailType handler that also receives the expanded flag.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Dropdown menu content offering one item per option for the detail at [index]. */
internal fun DetailsDropdownContent(
    options: List<Int>,
    details: SnapshotStateList<ContactDetail>,
    index: Int,
    detail: ContactDetail,
    context: Context,
    dropdownExpanded: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    options.forEach { option ->
        val click = remember(details, index, detail, option) {
            // These keys rebuild the handler when the list, index, detail or option changes, and
            // reuse it across other recompositions.
            SelectDetailType(details, index, detail, option, dropdownExpanded)
        }
        // The label content is built and invoked at once inside the text slot.
        DropdownMenuItem(
            text = { DetailTypeOption(option, context)() },
            onClick = click
        )
    }
}
