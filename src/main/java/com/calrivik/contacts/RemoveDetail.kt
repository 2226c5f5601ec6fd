/*
 * Callback that removes the detail at the fixed index. An out-of-range index throws
 * IndexOutOfBoundsException.
 */
package com.calrivik.contacts

import androidx.compose.runtime.snapshots.SnapshotStateList

class RemoveDetail(val details: SnapshotStateList<ContactDetail>, val index: Int) : () -> Unit {
    override fun invoke() {
        details.removeAt(index)
    }
}
