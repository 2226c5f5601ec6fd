/*
 * Composable row content that shows the detail's type as text from typeString(context), followed
 * by a drop-down arrow icon.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class DetailTypeLabel(val detail: ContactDetail, val context: Context) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(detail.typeString(context))
        // A null content description marks the icon as decorative.
        Icon(
            painterResource(R.drawable.baseline_arrow_drop_down_24),
            null
        )
    }
}
