/*
 * Builds a button's row content: an icon, an 8 dp gap, then the text "Add " followed by the detail
 * type.
 */
package com.calrivik.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Returns the lambda rather than drawing it, so it runs later with a RowScope receiver.
 */
fun AddDetailButtonContent(
    icon: Painter,
    detailType: String
): @Composable RowScope.() -> Unit = {
    Icon(painter = icon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Add $detailType")
}
