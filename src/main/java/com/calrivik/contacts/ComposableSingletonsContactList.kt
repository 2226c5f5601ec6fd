/*
 * Holds the contact list screen's composable lambdas as stored values, so each lambda object is
 * built once and every caller gets the same instance. The text and icon lambdas fill app bar
 * slots. The header lambdas extend LazyItemScope, so they serve as item content in a lazy list.
 */
package com.calrivik.contacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.calrivik.contacts.ui.FavoritesHeader
import com.calrivik.contacts.ui.ProfilesHeader

/** Shared composable lambdas used by the contact list screen. */
object ComposableSingletonsContactList {
    internal val contactsTitle: @Composable () -> Unit = {
        Text("Contacts")
    }

    /**
     * The drawable comes from the app's R resources, and the string becomes the icon's
     * accessibility description.
     */
    internal val exportSelectedIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.upload_24px), "Export selected contacts")
    }

    internal val addContactIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, "Add contact")
    }

    internal val profilesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        ProfilesHeader()
    }

    internal val favoritesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        FavoritesHeader()
    }

    internal val emptyStateTitle: @Composable () -> Unit = {
        Text("Contacts")
    }

    /**
     * emptyStateTitle is read each time this lambda runs, so this bar reuses that one title
     * instance.
     */
    internal val emptyStateTopBar: @Composable () -> Unit = {
        TopAppBar(title = emptyStateTitle)
    }

    /**
     * Draws the same header as profilesHeaderItem, but as a separate lambda instance.
     */
    internal val emptyStateProfilesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        ProfilesHeader()
    }

    internal val emptyStateFavoritesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        FavoritesHeader()
    }
}
