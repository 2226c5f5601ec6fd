/*
 * Decodes a Base64 avatar into a Bitmap on the IO dispatcher; image bytes that cannot be decoded
 * give null.
 */
package com.calrivik.contacts.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.encoding.Base64

@OptIn(kotlin.io.encoding.ExperimentalEncodingApi::class)
suspend fun decodeAvatar(photoBase64: String): Bitmap? = withContext(Dispatchers.IO) {
    // Malformed Base64 throws here rather than returning null.
    val bytes = Base64.Default.decode(photoBase64)
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
