/*
 * Appends a new detail from ContactDetail.make<PhoneNumber>() to the shared list on each
 * invocation.
 */
package com.calrivik.contacts

import androidx.compose.runtime.snapshots.SnapshotStateList

class AddDetailAction(private val details: SnapshotStateList<ContactDetail>): () -> Unit {
    override fun invoke() {
        details.add(ContactDetail.make<PhoneNumber>())
    }
}
