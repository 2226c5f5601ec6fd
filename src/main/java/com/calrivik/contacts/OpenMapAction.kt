/*
 * Click action that starts an ACTION_VIEW intent for a geo URI whose q query is the URI-encoded
 * formatted address.
 */
package com.calrivik.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenMapAction(private val address: Address, private val context: Context) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse("geo:0,0?q=${Uri.encode(address.formattedAddress)}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
