/*
 * Parses contacts from the URI in the launching intent with VcfUtils and shows them in
 * ImportScreen, whose import-all action saves each one and then opens MainActivity.
 */
package com.calrivik.contacts

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import com.calrivik.contacts.ui.theme.ContactsTheme

class ImportActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a data URI, onCreate returns before setContent, so nothing is shown.
        val uri = intent.data ?: return
        // A null stream gives an empty list; use closes the stream after parsing.
        val vcfContacts = contentResolver.openInputStream(uri)?.use {
            VcfUtils.parseContacts(it)
        } ?: emptyList()

        setContent {
            ContactsTheme {
                Surface(color = MaterialTheme.colorScheme.background) {
                    // Keyed on the list and activity, so the callback is rebuilt only when those
                    // change.
                    val onImportAll = remember(vcfContacts, this) {
                        {
                            vcfContacts.forEach { it.save(this, it.details, ContactDetails.empty()) }
                            // Runs after every contact is saved; this activity is not finished.
                            startActivity(Intent(this, MainActivity::class.java))
                        }
                    }

                    ImportScreen(vcfContacts, onImportAll)
                }
            }
        }
    }
}
