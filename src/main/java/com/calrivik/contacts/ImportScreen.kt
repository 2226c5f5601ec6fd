/*
 * Lists the given contacts and offers one floating button that calls onImportAll. The screen holds
 * no state and imports nothing itself; what the button does is up to the caller.
 */
package com.calrivik.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.contacts.ui.ContactItem

/** The contacts of a vCard file, and one button that imports them all. */
@Composable
fun ImportScreen(contacts: List<Contact>, onImportAll: () -> Unit) {
    Scaffold(
        topBar = { TopAppBar(title = { Text("Import Contacts") }) },
        floatingActionButton = { ExtendedFloatingActionButton(onClick = onImportAll) { Text("Import All") } }
    ) { paddingValues ->
        LazyColumn(
            Modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(8.dp)
        ) {
            // Each row gets false and an empty click handler, so tapping a contact here does
            // nothing.
            items(contacts) { ContactItem(it, false, {}) }
        }
    }
}
