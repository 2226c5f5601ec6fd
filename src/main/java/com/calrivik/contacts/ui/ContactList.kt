/*
 * Renders the contact list screen and a contact picker with Jetpack Compose. ContactList collects
 * the view model's contacts and splits them into profiles, favorites and the rest. It groups the
 * rest under first-letter headers and lays all three sections out in one LazyColumn of ContactItem
 * rows, highlighting the contact named by the top back stack route. ContactListPick builds the
 * same sections from a plain list and turns a click into a content URI chosen by the requested
 * MIME type. ContactItem draws one row, decodes its photo off the main thread, and can list detail
 * values under it, reporting clicks on them by index.
 */
package com.calrivik.contacts.ui

import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.RawContacts
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavBackStack
import com.calrivik.contacts.Contact
import com.calrivik.contacts.ContactViewModel
import com.calrivik.contacts.R
import com.calrivik.contacts.Route
import com.calrivik.contacts.exportContacts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requires a non-empty back stack, since backStack.last() throws on an empty one.
 */
@Composable
fun ContactList(viewModel: ContactViewModel, backStack: NavBackStack<Route>, onContactClick: (Contact) -> Unit, onAddContactClick: () -> Unit) {
    val contacts by viewModel.contacts.collectAsState()
    // Profiles are taken out first, so a profile that is also a favorite shows only under the
    // profile header; remember keyed on the list reruns the partition only when the collected list
    // changes.
    val (profiles, contactsWithoutProfiles) = remember (contacts) {
        contacts.partition { it.isProfile }
    }
    // Each remember is keyed on the previous step's result, so the chain recomputes in order and
    // only from the step whose input changed.
    val (favorites, otherContacts) = remember(contactsWithoutProfiles) {
        contactsWithoutProfiles.partition { it.isFavorite }
    }
    // Favorites never reach this grouping, so every contact lands in exactly one section; within a
    // letter, sortedBy uses String ordering, which is case-sensitive.
    val contactsGroupedByName = remember(otherContacts) {
        otherContacts.groupBy { contact ->
            val name = contact.name.value
            // A contact without a name goes under '#'. toSortedMap orders the letter keys by
            // character code, so "B" sorts before "a" only if it was not uppercased, which is why
            // uppercaseChar() is applied here.
            name.firstOrNull()?.uppercaseChar() ?: '#'
        }.mapValues { entry -> entry.value.sortedBy { c -> c.name.value } }.toSortedMap()
    }
    // Only the detail and edit routes carry an id; every other route gives null, which matches no
    // row, so nothing is highlighted.
    val selectedContactId = when(val route = backStack.last()) {
        is Route.ContactDetail -> {
            route.contactId
        }
        is Route.EditContact -> {
            route.contactId
        }
        else -> {
            null
        }
    }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // CreateDocument asks the user where to save, suggesting "contacts.vcf" as the name; the
    // callback gets null when the user cancels, so export only runs once a file is chosen.
    val exportVcfLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("text/vcard")
    ) { uri ->
        uri?.let {
            // The export runs in the composition's scope and is cancelled if ContactList leaves
            // composition. Reading the delegated contacts here takes the current state value,
            // profiles and favorites included.
            coroutineScope.launch {
                exportContacts(context, it, contacts)
            }
        }
    }
    // Zero content insets mean paddingValues covers only the bars and button, not the system bars.
    Scaffold(topBar = {
        TopAppBar(
            actions = {
                IconButton(
                    onClick = {
                        exportVcfLauncher.launch("contacts.vcf")
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.outline_contacts_product_24),
                        contentDescription = "Export Contacts"
                    )
                }
            }, title = {}
        )
    }, floatingActionButton = {
        if (backStack.last() !is Route.EditContact) {
            // The add button is hidden while the edit screen is on top of the back stack.
            FloatingActionButton(
                onClick = { onAddContactClick() }
            ) {
                Icon(Icons.Default.Add, "Add Contact")
            }
        }
    }, contentWindowInsets = WindowInsets(0, 0, 0, 0)) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)
        ) {
            // Item keys must be unique across the whole LazyColumn; the sections are disjoint, but
            // two contacts sharing an id would make it throw.
            if (profiles.isNotEmpty()) {
                item { ProfilesHeader() }
                items(profiles, key={it.id}) { contact ->
                    ContactItem(contact, contact.id == selectedContactId, { onContactClick(contact) })
                }
            }
            if(favorites.isNotEmpty()) {
                item { FavoritesHeader() }
                items(favorites, key={it.id}) { contact ->
                    ContactItem(contact, contact.id == selectedContactId, { onContactClick(contact) })
                }
            }
            // The sorted map yields sections in key order, so '#' (code 35) comes before 'A' (code
            // 65).
            contactsGroupedByName.forEach { (character, contacts) ->
                item {
                    LetterHeader(character)
                }

                items(contacts, key={it.id}) { contact ->
                    ContactItem(contact, contact.id == selectedContactId, { onContactClick(contact) })
                }
            }
        }

    }
}

/**
 * Nothing here is remembered, so the partitions and grouping are rebuilt on every recomposition.
 */
@Composable
fun ContactListPick(mimeType: String?, contacts: List<Contact>, onClick: (Uri)->Unit) {
    val (profiles, contactsWithoutProfiles) = contacts.partition { it.isProfile }
    val (favorites, otherContacts) = contactsWithoutProfiles.partition { it.isFavorite }
    val contactsGroupedByName = otherContacts.groupBy { contact ->
        val name = contact.name.value
        // Unlike ContactList, each letter group here is not sorted, so contacts keep the order of
        // the input list. A contact without a name goes under '#'.
        name.firstOrNull()?.uppercaseChar() ?: '#'
    }.toSortedMap()
    // Unlike ContactList, the Scaffold keeps its default content insets.
    Scaffold(topBar = {
        TopAppBar(title = { Text("Select Contact") })
    }) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
        ) {
            if (profiles.isNotEmpty()) {
                item { ProfilesHeader() }
                items(profiles, key={it.id}) { contact ->
                    ContactItemPick(contact, mimeType, onClick)
                }
            }
            if(favorites.isNotEmpty()) {
                item { FavoritesHeader() }
                items(favorites, key={it.id}) { contact ->
                    ContactItemPick(contact, mimeType, onClick)
                }
            }
            contactsGroupedByName.forEach { (character, contacts) ->
                item {
                    LetterHeader(character)
                }
                items(contacts, key={it.id}) { contact ->
                    ContactItemPick(contact, mimeType, onClick)
                }
            }
        }
    }
}

/**
 * A null MIME type or a contact MIME type makes the whole row clickable; the data MIME types
 * instead list that contact's matching details as sub-rows.
 */
@Composable
fun ContactItemPick(contact: Contact, mimeType: String?, onClick: (Uri) -> Unit) {
    if(mimeType == null || mimeType == "vnd.android.cursor.item/contact" || mimeType == "vnd.android.cursor.dir/contact" ) {
        ContactItem(contact, false, {
            // Profiles get a URI under Contacts.CONTENT_URI and other contacts one under
            // RawContacts.CONTENT_URI, both built from contact.id. An id of 42 for a non-profile
            // gives the raw_contacts URI ending in "/42".
            if (contact.isProfile)
                onClick(
                    Uri.withAppendedPath(
                        Contacts.CONTENT_URI,
                        contact.id.toString()
                    )
                )
            else
                onClick(
                    Uri.withAppendedPath(
                        RawContacts.CONTENT_URI,
                        contact.id.toString()
                    )
                )
        })
    } else {
        // Each data MIME type picks the detail list and the matching data-kind URI. For emails [a,
        // b], clicking index 1 appends b's id to Email.CONTENT_URI.
        val (infoList, uri) = when(mimeType) {
            "vnd.android.cursor.item/email_v2" -> {
                contact.details.emails to Email.CONTENT_URI
            }
            "vnd.android.cursor.item/postal-address_v2" -> {
                contact.details.addresses to StructuredPostal.CONTENT_URI
            }
            "vnd.android.cursor.item/phone_v2", "vnd.android.cursor.dir/phone_v2" -> {
                contact.details.phoneNumbers to Phone.CONTENT_URI
            }
            else -> {
                // Any other MIME type throws during composition.
                throw IllegalArgumentException("Unsupported MIME type: $mimeType")
            }
        }
        // The empty onClick is never attached, because ContactItem skips the row click when a
        // dropdown list is given; only sub-rows react. An empty detail list draws the header alone
        // with nothing to click.
        ContactItem(contact, false, {},
            infoList.map { it.value },
            { clickedIndex ->
                onClick(Uri.withAppendedPath(
                            uri,
                            infoList[clickedIndex].id.toString()
                        ))
            })
    }
}

/**
 * Section header with a star icon.
 */
@Composable
fun FavoritesHeader(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical=8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(R.drawable.baseline_star_24), "Favorites", tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Text("Favorites", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
    }
}

/**
 * Section header shown above profile contacts.
 */
@Composable
fun ProfilesHeader(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(vertical=8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(R.drawable.person_24px), "Profiles", tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Text("User Profile", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
    }
}

/**
 * Header for one first-letter group, '#' included.
 */
@Composable
fun LetterHeader(letter: Char, modifier: Modifier = Modifier) {
    Text(letter.toString(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, modifier = modifier.padding(horizontal = 4.dp, vertical = 8.dp))
}

/**
 * Fixed fill colors for the placeholder avatar; their count sets the modulus in getAvatarColor.
 */
private val AvatarColors = listOf(
    Color(0xFF_6C3800),
    Color(0xFF_00502A),
    Color(0xFF_8B0053),
    Color(0xFF_891916),
    Color(0xFF_004B5B),
    Color(0xFF_5528A1)
)
/**
 * Picks a color from the id, so a contact keeps the same color across recompositions. Id 14 gives
 * 14 % 6 = 2, the third color. A negative id gives a negative remainder and an index out of range.
 */
fun getAvatarColor(id: Long): Color {
    return AvatarColors[(id % AvatarColors.size).toInt()]
}

/**
 * With dropdownList null the header row takes onClick; with a list, only the sub-rows take clicks,
 * through dropdownListClick(index).
 */
@Composable
fun ContactItem(contact: Contact, isSelected: Boolean, onClick: ()->Unit, dropdownList: List<String>? = null, dropdownListClick: (Int) -> Unit = {}) {
    val modifier = if(dropdownList == null) Modifier.combinedClickable(onClick = onClick) else Modifier
    val photoBase64 = contact.photo?.photo
    // produceState restarts when the photo string changes and decodes it on the IO dispatcher. It
    // starts at null, so the image appears only once decoding finishes.
    val avatarBitmap by produceState<Bitmap?>(initialValue = null, key1 = photoBase64) {
        if (photoBase64 != null) {
            value = withContext(Dispatchers.IO) {
                decodeAvatar(photoBase64)
            }
        } else {
            value = null
        }
    }
    // The clickable modifier goes only to the header ListItem, not to the whole column, so
    // sub-rows keep their own click targets.
    Column(Modifier) {
        // A non-blank nickname is appended in parentheses: "Ana" with nickname "Annie" reads "Ana
        // (Annie)". With no or an empty dropdown all corners are rounded; otherwise only the top
        // ones, so the sub-rows join the header.
        ListItem(
            headlineContent = {
                val name = contact.name.value
                val headline = if (contact.nickname.value.isNotBlank()) name + " (" + contact.nickname.value + ")" else name
                Text(headline, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
            },
            modifier = modifier.clip(
                if(dropdownList.isNullOrEmpty()) RoundedCornerShape(16.dp) else RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
            ),
            supportingContent = {
                if(contact.org.company.isNotEmpty()) {
                    // The supporting line is left empty when there is no company.
                    Text(text = contact.org.company)
                }
            },
            leadingContent = {
                Box(
                    Modifier.size(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatarBitmap read is the produced state, so the row recomposes when
                    // decoding completes.
                    if (avatarBitmap != null) {
                        Image(
                            bitmap = avatarBitmap!!.asImageBitmap(),
                            contentDescription = "${contact.name.value} photo",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                        )
                    }
                    // The placeholder depends on contact.photo, not on the decoded bitmap. While a
                    // photo is still decoding, or its photo string is null, neither image nor
                    // initial is drawn.
                    if (contact.photo == null)
                        // Initial-letter placeholder for contacts without a photo
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(getAvatarColor(contact.id), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            // An empty name gives an empty circle with no letter.
                            Text(
                                text = contact.name.value.firstOrNull()?.toString()?.uppercase() ?: "",
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                }
            },
            colors = ListItemDefaults.colors(
                containerColor = if(isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant)
        )
        // Each sub-row sits 4dp below the previous one. Only the last gets rounded bottom corners:
        // with three entries, only index 2 is rounded.
        if(dropdownList != null) {
            dropdownList.forEachIndexed { index, it ->
                val isLast = index == dropdownList.size - 1
                Spacer(Modifier.height(4.dp))
                ListItem(
                    headlineContent = {
                        Text(it)
                    },
                    modifier = Modifier.clickable {
                        // The index is reported rather than the value, so the caller maps it back
                        // to its own list, as ContactItemPick does with infoList.
                        dropdownListClick(index)
                    }.clip(
                        RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = if(isLast) 16.dp else 0.dp, bottomStart = if(isLast) 16.dp else 0.dp)
                    ),
                    colors = ListItemDefaults.colors(
                        containerColor = if(isSelected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainer)
                )
            }
        }
    }
}
