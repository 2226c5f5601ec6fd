package com.calrivik.contacts

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

suspend fun shareContactVcf(context: Context, contactState: State<Contact?>) {
    // Spaces and path separators are replaced in the file name, which keeps the file in the cache
    // folder; throws if no contact is loaded.
    val tempFile = File(context.cacheDir, "${contactState.value!!.name.value.replace(' ', '_').replace('/', '_')}.vcf")
    FileOutputStream(tempFile).use { out ->
        VcfUtils.exportContacts(listOf(contactState.value!!), out)
    }
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", tempFile)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/x-vcard"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the chosen app read the file through the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, "Share Contact"))
}
