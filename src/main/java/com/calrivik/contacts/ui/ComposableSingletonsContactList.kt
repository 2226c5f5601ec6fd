/*
 * Holds single shared composable lambdas for the contact list screens: title text, export and add
 * icons, an empty-state top bar and list section headers, each reused as the same instance.
 */
package com.calrivik.contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.calrivik.contacts.R

// Shared composable lambdas used by the contact list screens.
internal object ComposableSingletonsContactList {

    /**
     * Renders the same text as emptyStateTitle, but the two are separate values.
     */
    val contactsTitle: @Composable () -> Unit = {
        Text("Contacts")
    }

    val exportSelectedIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.upload_24px), "Export selected contacts")
    }

    val addContactIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.add_24px), "Add contact")
    }

    /**
     * The LazyItemScope receiver matches the item content type of LazyListScope.item.
     */
    val profilesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        ProfilesHeader()
    }

    val favoritesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        FavoritesHeader()
    }

    val emptyStateTitle: @Composable () -> Unit = {
        Text("Contacts")
    }

    @OptIn(ExperimentalMaterial3Api::class)
    val emptyStateTopBar: @Composable () -> Unit = {
        TopAppBar(title = emptyStateTitle)
    }

    val emptyStateProfilesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        ProfilesHeader()
    }

    val emptyStateFavoritesHeaderItem: @Composable LazyItemScope.() -> Unit = {
        FavoritesHeader()
    }
}
