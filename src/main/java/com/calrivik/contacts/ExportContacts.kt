package com.calrivik.contacts

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.State

suspend fun exportContacts(context: Context, uri: Uri, contacts: State<List<Contact>>) {
    try {
        // A null stream writes nothing; use closes the stream even when export throws.
        context.contentResolver.openOutputStream(uri)?.use {
            VcfUtils.exportContacts(contacts.value, it)
        }
    } catch (e: Exception) {
        // Failures are printed only, so callers see no error from this call.
        e.printStackTrace()
    }
}
