/*
 * Shows the email at idx in items as a DetailItem row with a mail icon, its address and its type
 * label from typeString.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun LazyItemScope.EmailListItem(idx: Int, items: List<Email>, context: Context) {
    val item = items[idx]
    DetailItem(
        painterResource(R.drawable.outline_mail_24),
        item.address,
        item.typeString(context),
    )
}
