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
object `ComposableSingletons$ContactListKt` {
    internal val `lambda$203739335`: @Composable () -> Unit = {
        Text("Contacts")
    }

    /**
     * The second argument is the icon's accessibility label.
     */
    internal val `lambda$_1337381990`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.upload_24px), "Export selected contacts")
    }

    internal val `lambda$1460702635`: @Composable () -> Unit = {
        Icon(Icons.Default.Add, "Add contact")
    }

    /**
     * The LazyItemScope receiver means this and the other header lambdas can only be used as item
     * content of a lazy list.
     */
    internal val `lambda$147721574`: @Composable LazyItemScope.() -> Unit = {
        ProfilesHeader()
    }

    internal val `lambda$_195316017`: @Composable LazyItemScope.() -> Unit = {
        FavoritesHeader()
    }

    internal val `lambda$683671471`: @Composable () -> Unit = {
        Text("Contacts")
    }

    /**
     * Top bar whose title is the lambda above. Both are created once because they live in this
     * object.
     */
    internal val `lambda$1575494387`: @Composable () -> Unit = {
        TopAppBar(title = `lambda$683671471`)
    }

    internal val `lambda$936667470`: @Composable LazyItemScope.() -> Unit = {
        ProfilesHeader()
    }

    internal val `lambda$864976311`: @Composable LazyItemScope.() -> Unit = {
        FavoritesHeader()
    }
}
