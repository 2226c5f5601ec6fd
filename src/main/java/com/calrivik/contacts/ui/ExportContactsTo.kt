package com.calrivik.contacts.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.State
import com.calrivik.contacts.Contact
import com.calrivik.contacts.VcfUtils

/**
 * Writes the current value of allContacts as VCF to outputUri.
 */
private suspend fun exportContactsTo(
    context: Context,
    outputUri: Uri,
    allContacts: State<List<Contact>>
) {
    // Any failure is printed and told to the user, not rethrown, so callers see no error.
    try {
        // A null stream means nothing is written; use closes the stream even when export throws.
        context.contentResolver.openOutputStream(outputUri)?.use { outputStream ->
            VcfUtils.exportContacts(allContacts.value, outputStream)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, "Export failed", Toast.LENGTH_SHORT).show()
    }
}
