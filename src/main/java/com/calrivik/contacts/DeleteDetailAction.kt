/*
 * Callable that removes the detail at the index captured when it was built, and throws if the list
 * no longer reaches that index.
 */
package com.calrivik.contacts

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class DeleteDetailAction(private val details: SnapshotStateList<ContactDetail>, private val index: Int): () -> Unit {
    override fun invoke() {
        details.removeAt(index)
    }
}
