package com.calrivik.contacts

import android.telephony.PhoneNumberUtils
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import java.util.Locale

/** One row of the details page: icon, value, its label, and an optional action button. */
@Composable
fun DetailItem(
    icon: Painter,
    primaryText: String,
    secondaryText: String,
    actionIcon: Painter? = null,
    onActionClick: () -> Unit = {},
) {
    ListItem(
        headlineContent = { Text(primaryText) },
        supportingContent = { Text(secondaryText) },
        leadingContent = { Icon(icon, null) },
        trailingContent = actionIcon?.let { { IconButton(onActionClick) { Icon(it, secondaryText) } } }
    )
}

/** The number formatted for the device's country; unchanged when it can't be formatted. */
fun formatPhoneNumber(number: String): String =
    PhoneNumberUtils.formatNumber(number, Locale.getDefault().country) ?: number
