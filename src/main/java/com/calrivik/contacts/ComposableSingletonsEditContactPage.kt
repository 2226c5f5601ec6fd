/*
 * Holds fixed Compose content for an edit-contact screen as top-level lambdas: text labels, icons
 * and button captions. Callers pass these values into composable slots, such as field labels,
 * leading icons or button contents, and never invoke them directly. Because each lambda lives in a
 * top-level val, every use shares one instance and no new lambda is built on recomposition. The
 * values share no state, and they can be used in any order.
 */
package com.calrivik.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * The second argument is the icon's content description, which screen readers announce.
 */
internal val closeIcon: @Composable () -> Unit = @Composable {
    Icon(
        painterResource(R.drawable.outline_close_24),
        "Close"
    )
}

/**
 * The RowScope receiver matches the content slot of Material3 buttons, so this can be passed
 * straight in as a button's content.
 */
internal val saveButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text("Save")
}

internal val firstNameLabel: @Composable () -> Unit = @Composable {
    Text("First name")
}

internal val middleNameLabel: @Composable () -> Unit = @Composable {
    Text("Middle name")
}

internal val lastNameLabel: @Composable () -> Unit = @Composable {
    Text("Last name")
}

internal val nicknameLabel: @Composable () -> Unit = @Composable {
    Text("Nickname")
}

internal val companyLabel: @Composable () -> Unit = @Composable {
    Text("Company")
}

internal val noteLabel: @Composable () -> Unit = @Composable {
    Text("Note")
}

internal val noteIcon: @Composable () -> Unit = @Composable {
    Icon(
        painterResource(R.drawable.outline_edit_24),
        "Note"
    )
}

internal val birthdayLabel: @Composable () -> Unit = @Composable {
    Text("Birthday")
}

/**
 * This uses the same drawable as removePhoneIcon, so only the content description tells the two
 * apart for accessibility.
 */
internal val removeBirthdayIcon: @Composable () -> Unit = @Composable {
    Icon(
        painterResource(R.drawable.baseline_remove_circle_outline_24),
        "Remove birthday"
    )
}

internal val confirmButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text("OK")
}

internal val dismissButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text("Cancel")
}

/**
 * This shows the same text as confirmButtonText but is held as a separate instance.
 */
internal val secondConfirmButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text("OK")
}

internal val secondDismissButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text("Cancel")
}

internal val removePhoneIcon: @Composable () -> Unit = @Composable {
    Icon(
        painterResource(R.drawable.baseline_remove_circle_outline_24),
        "Remove phone"
    )
}

/**
 * The colour and style are read from MaterialTheme when this composes, so they follow the current
 * theme. The explicit colour overrides the content colour that an enclosing button would otherwise
 * provide.
 */
internal val removeButtonText: @Composable RowScope.() -> Unit = @Composable {
    Text(
        "Remove",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall
    )
}
