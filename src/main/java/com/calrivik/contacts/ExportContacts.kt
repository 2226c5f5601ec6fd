package com.calrivik.contacts

import android.content.Context
import android.net.Uri
import android.widget.Toast

suspend fun exportContacts(context: Context, uri: Uri, contacts: List<Contact>) {
    try {
        // A null stream writes nothing; use closes the stream even when export throws.
        context.contentResolver.openOutputStream(uri)?.use {
            VcfUtils.exportContacts(contacts, it)
        }
    } catch (e: Exception) {
        // Failures are printed and told to the user, as callers see no error from this call.
        e.printStackTrace()
        Toast.makeText(context, "Export failed", Toast.LENGTH_SHORT).show()
    }
}
