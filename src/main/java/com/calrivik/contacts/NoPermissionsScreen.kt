/*
 * Shows a full-screen prompt whose button launches the system's multiple-permission request for
 * the given permissions, and passes the user's answer to onDismiss as a single flag. The request
 * launcher is created with rememberLauncherForActivityResult, so it is registered on every
 * composition, before the button can launch it.
 */
package com.calrivik.contacts

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Asks for permissions; onDismiss gets whether all of them were granted. */
@Composable
fun NoPermissionsScreen(permissions: Array<String>, onDismiss: (Boolean) -> Unit) {
    // A permission that is missing from the result map counts as not granted, as does one mapped
    // to false. For example, READ granted and WRITE denied gives false.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onDismiss(permissions.all { result[it] == true })
    }
    Scaffold(topBar = { TopAppBar(title = { Text("Permissions required") }) }) { paddingValues ->
        Column(
            Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Contacts needs access to your contacts to show and edit them.")
            Button(onClick = { launcher.launch(permissions) }) { Text("Grant Permissions") }
        }
    }
}
