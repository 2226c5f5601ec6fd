package com.calrivik.contacts

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.calrivik.contacts.R

internal val lambda_749882237: @Composable () -> Unit = {}

/**
 * Kept in a top-level val, so every caller shares one lambda instance instead of getting a new one
 * on each recomposition.
 */
internal val lambda_2003576536: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_arrow_back_24),
        contentDescription = "Back"
    )
}

internal val lambda_233880163: @Composable () -> Unit = {}

internal val lambda_2026657293: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_edit_24),
        contentDescription = "Edit"
    )
}

/**
 * contentDescription is the label screen readers announce for this icon.
 */
internal val lambda_2091981746: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_share_24),
        contentDescription = "Share"
    )
}

internal val lambda_98716623: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.outline_delete_24),
        contentDescription = "Delete"
    )
}

internal val lambda_1161587258: @Composable () -> Unit = {
    Text("Birthday")
}

/**
 * The BoxScope receiver fits it only to Box-style content slots; it draws nothing.
 */
internal val lambda_1167436953: @Composable BoxScope.() -> Unit = {}
