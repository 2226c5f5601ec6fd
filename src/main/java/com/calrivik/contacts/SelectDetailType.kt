/*
 * Click callback that replaces the entry at index with detail.withType(option), then clears the
 * dropdown flag so the menu closes.
 */
package com.calrivik.contacts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class SelectDetailType(val details: SnapshotStateList<ContactDetail>, val index: Int, val detail: ContactDetail, val option: Int, val dropdownExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        details[index] = detail.withType(option)
        dropdownExpanded.value = false
    }
}
