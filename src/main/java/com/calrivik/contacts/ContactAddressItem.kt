/*
 * Renders one address of a lazy list as a detail row showing the formatted address and its type
 * label, with a directions action that opens the address in a map app.
 */
package com.calrivik.contacts

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource

internal class ContactAddressItem(private val items: List<Address>, private val context: Context) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within items, or the list lookup throws.
        val address = items[index]
        // remember keeps one OpenMapAction until the address or context changes.
        DetailItem(
            icon = painterResource(R.drawable.outline_location_on_24),
            primaryText = address.formattedAddress,
            secondaryText = address.typeString(context),
            actionIcon = painterResource(R.drawable.outline_directions_24),
            onActionClick = remember(address, context) { OpenMapAction(address, context) }
        )
    }
}
