/*
 * Shows one contact taken from the view model's contact list, drawing nothing while no contact
 * with contactId is in it. A top bar holds back, favourite, edit, share and delete actions, and a
 * lazy list below shows a header with photo or initial, then phones, e-mails, addresses, a
 * birthday and notes. The favourite, share and delete actions receive contactState rather than the
 * contact value, so the helpers can read the contact as it is when they run. ContactHeader decodes
 * the Base64 photo in produceState and shows the first letter of the name on a coloured circle
 * until a bitmap is available, or when there is none.
 */
package com.calrivik.contacts

import android.graphics.Bitmap
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.calrivik.contacts.ui.decodeAvatar
import com.calrivik.contacts.ui.getAvatarColor
import kotlinx.coroutines.launch

/** One contact: its photo, names and every detail, with favourite, edit, share and delete. */
@Composable
fun ContactDetailsPage(viewModel: ContactViewModel, contactId: Long, onBack: () -> Unit, onEdit: () -> Unit) {
    // collectAsState subscribes to the StateFlow, so each reload of the contact list can recompose
    // this page.
    val contacts = viewModel.contacts.collectAsState()
    // Keyed on contactId, so another id builds a new derived state; readers are only notified when
    // the result of find changes, not on every list emission.
    val contactState = remember(contactId) { derivedStateOf { contacts.value.find { it.id == contactId } } }
    // An absent contact (the list still empty before the first load, or the contact gone after a
    // delete and reload) makes the page return early and draw nothing.
    val contact = contactState.value ?: return
    val details = contact.details
    val context = LocalContext.current
    // Jobs launched in this scope are cancelled when the page leaves the composition.
    val scope = rememberCoroutineScope()
    Scaffold(topBar = {
        TopAppBar(
            title = {},
            navigationIcon = { IconButton(onBack, content = backIcon) },
            actions = {
                IconButton({ scope.launch { setFavoriteState(!contact.isFavorite, viewModel, contactState) } }) {
                    // Filled star for a favourite, outlined otherwise; Color.Unspecified keeps the
                    // drawable's own colours instead of tinting them with the content colour.
                    Icon(
                        painterResource(if (contact.isFavorite) R.drawable.baseline_star_24 else R.drawable.outline_star_24),
                        if (contact.isFavorite) "Remove from favorites" else "Add to favorites",
                        tint = Color.Unspecified
                    )
                }
                IconButton(onEdit, content = editIcon)
                IconButton({ scope.launch { shareContactVcf(context, contactState) } }, content = shareIcon)
                // The page leaves the screen at once, so the delete runs in the view model's scope.
                IconButton({ viewModel.viewModelScope.launch { deleteContactAndNotify(onBack, viewModel, contactState) } },
                    content = deleteIcon)
            }
        )
    }) { paddingValues ->
        LazyColumn(Modifier.fillMaxSize().padding(paddingValues)) {
            // The header is always the first item, before any detail rows.
            item { ContactHeader(contact) }
            // Built once per run of the list content; its Content is then called with each phone
            // row's index.
            val phones = ContactPhoneItem(details.phoneNumbers, context)
            items(details.phoneNumbers.size) { with(phones) { Content(it) } }
            // Each e-mail row receives the whole e-mail list together with its index.
            items(details.emails.size) { EmailListItem(it, details.emails, context) }
            val addresses = ContactAddressItem(details.addresses, context)
            items(details.addresses.size) { with(addresses) { Content(it) } }
            // Only the first event with the birthday type is shown; other events are not listed,
            // and with no birthday no item is added.
            details.events.find { it.type == CommonDataKinds.Event.TYPE_BIRTHDAY }?.let { birthday ->
                item {
                    // The heading and the birthday row share one lazy item, so they scroll
                    // together.
                    Column(Modifier.padding(horizontal = 16.dp)) { birthdayHeader() }
                    // The date is shown in LocalDate's ISO form, such as 1990-05-17, labelled with
                    // Android's name for the event type.
                    DetailItem(painterResource(R.drawable.outline_cake_24), birthday.date.toString(), birthday.typeString(context))
                }
            }
            // One row per note, including a note whose text is empty.
            items(details.notes.size) {
                DetailItem(painterResource(R.drawable.outline_edit_24), details.notes[it].note, "Note")
            }
        }
    }
}

@Composable
private fun ContactHeader(contact: Contact) {
    // Null when the contact has no photo, which skips decoding altogether.
    val photoBase64 = contact.photo?.photo
    // Starts at null and restarts the producer whenever photoBase64 changes, so the initial is
    // shown until a decode finishes.
    val avatar by produceState<Bitmap?>(null, photoBase64) { value = photoBase64?.let { decodeAvatar(it) } }
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // A 96 dp circle whose background colour is derived from the contact id by getAvatarColor.
        Box(Modifier.size(96.dp).clip(CircleShape).background(getAvatarColor(contact.id)), contentAlignment = Alignment.Center) {
            // With no bitmap, the first character of the name is shown uppercased; an empty name
            // gives an empty text.
            avatar?.let { Image(it.asImageBitmap(), "${contact.name.value} photo", Modifier.fillMaxSize()) }
                ?: Text(contact.name.value.firstOrNull()?.uppercase() ?: "", color = Color.White, style = MaterialTheme.typography.headlineLarge)
        }
        Text(contact.name.value, style = MaterialTheme.typography.headlineSmall)
        // Nickname and company lines appear only when they are not blank.
        if (contact.nickname.value.isNotBlank()) Text(contact.nickname.value)
        if (contact.org.company.isNotBlank()) Text(contact.org.company)
    }
}
