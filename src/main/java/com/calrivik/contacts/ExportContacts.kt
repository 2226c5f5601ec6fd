package com.calrivik.contacts

import android.content.Context
import android.net.Uri

suspend fun exportContacts(context: Context, uri: Uri, contacts: List<Contact>) {
    try {
        // A null stream writes nothing; use closes the stream even when export throws.
        context.contentResolver.openOutputStream(uri)?.use {
            VcfUtils.exportContacts(contacts, it)
        }
    } catch (e: Exception) {
        // Failures are printed only, so callers see no error from this call.
        e.printStackTrace()
    }
}
