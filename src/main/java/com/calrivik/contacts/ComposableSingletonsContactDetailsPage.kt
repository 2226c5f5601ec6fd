/*
 * Holds composable content as top-level values: four icons loaded from drawable resources with
 * spoken labels, a "Birthday" text, and empty lambdas. Each value is created once, so the same
 * instance can fill any matching composable slot.
 */
package com.calrivik.contacts

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal val lambda_749882237: @Composable () -> Unit = {}

/**
 * Accessibility services announce the contentDescription, since the icon shows no text.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_arrow_back_24),
        contentDescription = "Back"
    )
}

internal val lambda_233880163: @Composable () -> Unit = {}

internal val editIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_edit_24),
        contentDescription = "Edit"
    )
}

internal val shareIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_share_24),
        contentDescription = "Share"
    )
}

internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_delete_24),
        contentDescription = "Delete"
    )
}

internal val birthdayHeader: @Composable () -> Unit = {
    Text("Birthday")
}

/**
 * The BoxScope receiver limits this to slots invoked inside a Box; it emits nothing.
 */
internal val lambda_1167436953: @Composable BoxScope.() -> Unit = {}
