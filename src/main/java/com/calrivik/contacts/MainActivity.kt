/*
 * Entry activity that waits until both contacts permissions are granted and then picks a screen
 * based on the launching intent. A vCard file or content URI shows an import confirmation dialog.
 * Confirming streams the file through VcfUtils, reloads the view model's contacts and then shows
 * navigation. A pick or get-content request shows a contact picker and returns the chosen URI as
 * the activity result. Any other launch opens navigation directly. All three paths share the
 * ContactViewModel obtained from viewModel().
 */
package com.calrivik.contacts

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calrivik.contacts.ui.ContactListPick
import com.calrivik.contacts.ui.theme.ContactsTheme
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val permissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            // The check runs once when this composition is first built, and both permissions must
            // be granted. After that, only NoPermissionsScreen's onDismiss callback changes the
            // value.
            val permissionsGranted = remember { mutableStateOf(permissions.all {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            })
            }
            ContactsTheme {
                if (!permissionsGranted.value) {
                    // The callback's boolean is written straight into the remembered state, so a
                    // true value recomposes into the main branch.
                    NoPermissionsScreen(
                        permissions,
                        onDismiss = {
                            permissionsGranted.value = it
                        }
                    )
                } else {
                    val viewModel: ContactViewModel = viewModel()
                    val scheme = intent?.scheme
                    val action = intent.action

                    // The type is matched by substring. For example, a content URI with type
                    // text/x-vcard matches, and so does text/vcard. A URI with an http scheme, a
                    // null type or null data does not match.
                    val isVcardIntent = (scheme == ContentResolver.SCHEME_CONTENT || scheme == ContentResolver.SCHEME_FILE) &&
                            intent?.type?.contains("vcard") == true && intent.data != null
                    if (isVcardIntent) {
                        // Dismissing the dialog, whether by tapping outside or pressing Cancel,
                        // finishes the activity with nothing imported.
                        var showImportDialog by remember { mutableStateOf(true) }
                        val scope = rememberCoroutineScope()
                        if (showImportDialog) {
                            AlertDialog(
                                onDismissRequest = {
                                    showImportDialog = false
                                    finish()
                                },
                                title = { Text("Import Contacts") },
                                text = { Text("Do you want to import the contacts from this file?") },
                                confirmButton = {
                                    TextButton(onClick = {
                                        scope.launch {
                                            // A failure to open or parse the file is printed and told
                                            // to the user; the flow still continues to the contact list.
                                            try {
                                                // If openInputStream returns null, the use block is
                                                // skipped. Nothing is imported, no toast is shown,
                                                // and the list is not reloaded.
                                                contentResolver.openInputStream(intent.data!!)?.use { inputStream ->
                                                    VcfUtils.importContacts(this@MainActivity, inputStream)
                                                    // The list is reloaded only after importContacts
                                                    // returns without throwing.
                                                    viewModel.loadContacts() // Refresh list
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                Toast.makeText(this@MainActivity, "Import failed", Toast.LENGTH_SHORT).show()
                                            }
                                            // This runs after both success and failure, so the
                                            // else branch below then shows navigation.
                                            showImportDialog = false
                                            // The launching intent is replaced with a plain intent
                                            // for this activity, so later reads of intent no
                                            // longer carry the vCard data.
                                            setIntent(Intent(this@MainActivity, MainActivity::class.java)) // Clear intent
                                        }
                                    }) { Text("Import") }
                                },
                                dismissButton = {
                                    TextButton(onClick = {
                                        showImportDialog = false
                                        finish()
                                    }) { Text("Cancel") }
                                }
                            )
                        } else {
                            Navigation(viewModel)
                        }
                    }
                    else if (action == Intent.ACTION_PICK || action == Intent.ACTION_GET_CONTENT) {
                        var intentType = intent.type
                        // If data is null, toString gives "null" and the type from the intent is
                        // kept. A data URI whose text contains "phones" forces the phone item type
                        // instead.
                        if(intent.data.toString().contains("phones")) {
                            intentType = "vnd.android.cursor.item/phone_v2"
                        }
                        // The picker recomposes each time the view model's contacts flow emits.
                        val contacts by viewModel.contacts.collectAsState()
                        ContactListPick(
                            mimeType = intentType,
                            contacts = contacts,
                            onClick = { result ->
                                val resultIntent = Intent()
                                resultIntent.data = result
                                // Add flags to ensure the calling app has read permission for that one URI
                                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()
                            })
                    } else {
                        // This is reached by any launch that is neither a vCard import nor a pick
                        // or get-content request.
                        Navigation(viewModel)
                    }
                }
            }
        }
    }
}
