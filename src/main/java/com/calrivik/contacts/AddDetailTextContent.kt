/*
 * Builds text-only row content reading "Add " plus the detail type, with no icon.
 */
package com.calrivik.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun AddDetailTextContent(
    detailType: String
): @Composable RowScope.() -> Unit = {
    Text("Add $detailType")
}
