/*
 * Composable menu body that emits one DropdownMenuItem per option code. DetailTypeOption supplies
 * each item's label, and SelectDetailType, run on click, retypes the detail at index and closes
 * the menu.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

class DetailTypeMenuContent(val options: List<Number>, val details: SnapshotStateList<ContactDetail>, val index: Int, val detail: ContactDetail, val context: Context, val dropdownExpanded: MutableState<Boolean>) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(
        scope: ColumnScope
    ) {
        for (option in options) {
            val optionInt = option.toInt()
            DropdownMenuItem(
                { DetailTypeOption(optionInt, context)() },
                remember(details, index, detail, optionInt) {
                    SelectDetailType(details, index, detail, optionInt, dropdownExpanded)
                }
            )
        }
    }
}
