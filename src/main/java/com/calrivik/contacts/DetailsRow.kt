/*
 * Draws one row of a contact's detail list, editing the shared snapshot list in place. A button
 * labelled with the detail's type opens a menu of options, choosing one replaces the entry at
 * index, and a close button removes that entry.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun DetailsRow(
    details: SnapshotStateList<ContactDetail>,
    index: Int,
    detail: ContactDetail,
    context: Context,
    options: List<Int>
) {
    Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Remembered per row, so the menu stays open across recompositions but starts closed.
        var dropdownExpanded by remember { mutableStateOf(false) }

        TextButton({ dropdownExpanded = true }) {
            Text(detail.typeString(context))
            Icon(painterResource(R.drawable.baseline_arrow_drop_down_24), null)
        }
        DropdownMenu(dropdownExpanded, { dropdownExpanded = false }) {
            options.forEach {
                DropdownMenuItem({
                    // Each option's label comes from a newly made detail given that option, not
                    // from the current detail.
                    Text(
                        ContactDetail.make<PhoneNumber>().withType(it).typeString(context)
                    )
                }, {
                    // The value returned by withType takes this detail's slot, and the snapshot
                    // write triggers recomposition of readers.
                    details[index] = detail.withType(it)
                    dropdownExpanded = false
                })
            }
        }
        // Removal shifts later entries down one, so their rows get new indices on the next
        // recomposition.
        IconButton({ details.removeAt(index) }) {
            Icon(painterResource(R.drawable.baseline_close_24), null)
        }
    }
}
