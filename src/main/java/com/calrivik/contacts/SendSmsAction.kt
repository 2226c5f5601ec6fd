/*
 * Click action that starts an ACTION_SENDTO intent to an sms: URI built from the stored phone
 * number.
 */
package com.calrivik.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri

class SendSmsAction(private val phone: PhoneNumber, private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("sms:${phone.number}")
        }
        context.startActivity(intent)
    }
}
