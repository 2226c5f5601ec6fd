/*
 * Renders one phone number of a lazy list as a detail row showing the formatted number and its
 * type label, with a chat action that sends it an SMS.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource

internal class ContactPhoneItem(private val items: List<PhoneNumber>, private val context: Context) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items; remember reuses one SendSmsAction until the phone or
        // context changes.
        val phone = items[index]
        DetailItem(
            icon = painterResource(R.drawable.outline_call_24),
            primaryText = formatPhoneNumber(phone.number),
            secondaryText = phone.typeString(context),
            actionIcon = painterResource(R.drawable.outline_chat_24),
            onActionClick = remember(phone, context) { SendSmsAction(phone, context) }
        )
    }
}
