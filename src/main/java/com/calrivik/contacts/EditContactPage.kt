/*
 * Edits one contact, or a blank one when contactId is null. The contact's fields are copied into
 * local Compose state once, and phones, e-mails and addresses go into SnapshotStateLists whose
 * rows are edited by replacing the element at their index. Nothing reaches the view model until
 * Save: save builds a new ContactDetails from the local state, saveContact writes and reloads, and
 * only then is onDone called. The close button calls onDone directly, dropping every local change.
 * The birthday is edited through a date picker dialog shown while pickingBirthday is true,
 * converting between epoch days and picker milliseconds with DAY_MILLIS.
 */
package com.calrivik.contacts

import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Type codes offered in the phone type menu, in menu order; the e-mail and address lists below
 * play the same role.
 */
private val phoneTypes = listOf(
    CommonDataKinds.Phone.TYPE_MOBILE, CommonDataKinds.Phone.TYPE_HOME,
    CommonDataKinds.Phone.TYPE_WORK, CommonDataKinds.Phone.TYPE_OTHER
)
private val emailTypes = listOf(
    CommonDataKinds.Email.TYPE_HOME, CommonDataKinds.Email.TYPE_WORK,
    CommonDataKinds.Email.TYPE_MOBILE, CommonDataKinds.Email.TYPE_OTHER
)
private val addressTypes = listOf(
    CommonDataKinds.StructuredPostal.TYPE_HOME, CommonDataKinds.StructuredPostal.TYPE_WORK,
    CommonDataKinds.StructuredPostal.TYPE_OTHER
)
/**
 * 24 × 60 × 60 × 1000 = 86,400,000 ms in a day, used to convert between LocalDate epoch days and
 * the date picker's milliseconds.
 */
private const val DAY_MILLIS = 86_400_000L

/** Edits the contact with contactId, or a new one when it is null; Save writes it, close drops the changes. */
@Composable
fun EditContactPage(viewModel: ContactViewModel, contactId: Long?, onDone: () -> Unit) {
    // A new contact starts empty; Contact's own name, nickname and org stand in for the missing rows.
    val contact = remember(contactId) {
        // Read once per contactId, so later list emissions do not overwrite an edit in progress; a
        // null or unknown id yields a blank contact with id contactId ?: 0.
        viewModel.contacts.value.find { it.id == contactId } ?: Contact(contactId ?: 0L, false, false, ContactDetails.empty())
    }
    val details = contact.details
    val name = contact.name
    var givenName by remember { mutableStateOf(name.givenName) }
    var middleName by remember { mutableStateOf(name.middleName) }
    var familyName by remember { mutableStateOf(name.familyName) }
    var nickname by remember { mutableStateOf(contact.nickname.nickname) }
    var company by remember { mutableStateOf(contact.org.company) }
    // Only the first note is edited; an absent note starts as empty text.
    var note by remember { mutableStateOf(details.notes.firstOrNull()?.note ?: "") }
    // Typed as ContactDetail so the shared row helpers, which take
    // SnapshotStateList<ContactDetail>, can change these lists.
    val phones = remember { details.phoneNumbers.toMutableStateList<ContactDetail>() }
    val emails = remember { details.emails.toMutableStateList<ContactDetail>() }
    val addresses = remember { details.addresses.toMutableStateList<ContactDetail>() }
    // Kept so save can drop this event and reuse its id for the edited birthday.
    val oldBirthday = details.events.find { it.type == CommonDataKinds.Event.TYPE_BIRTHDAY }
    var birthday by remember { mutableStateOf(oldBirthday?.date) }
    var pickingBirthday by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Builds the new details from local state and saves them in the background; the page closes
    // only after the save and reload finish.
    fun save() {
        // copy keeps the photos and any other kinds not set below.
        val newDetails = details.copy(
            phoneNumbers = phones.filterIsInstance<PhoneNumber>(),
            emails = emails.filterIsInstance<Email>(),
            addresses = addresses.filterIsInstance<Address>(),
            events = details.events.filter { it != oldBirthday } + listOfNotNull(birthday?.let {
                // Reusing the old birthday's id keeps the same provider row, while a new birthday
                // gets 0; a cleared birthday makes listOfNotNull empty, so only the old birthday
                // is removed and other events stay.
                Event(oldBirthday?.id ?: 0L, it, CommonDataKinds.Event.TYPE_BIRTHDAY)
            }),
            names = listOf(name.copy(givenName = givenName, middleName = middleName, familyName = familyName)),
            organizations = listOf(Organization(contact.org.id, company)),
            notes = listOf(Note(details.notes.firstOrNull()?.id ?: 0L, note)),
            nicknames = listOf(contact.nickname.copy(nickname = nickname))
        )
        // Runs in the page's scope, so leaving the composition before the save finishes cancels
        // the job.
        scope.launch {
            viewModel.saveContact(contact.copy(details = newDetails))
            onDone()
        }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = {},
            navigationIcon = { IconButton(onDone, content = closeIcon) },
            actions = { TextButton(::save, content = saveButtonText) }
        )
    }) { paddingValues ->
        LazyColumn(
            Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each field writes straight to its own state variable; nothing reaches the contact
            // until save.
            item { OutlinedTextField(givenName, { givenName = it }, Modifier.fillMaxWidth(), label = firstNameLabel) }
            item { OutlinedTextField(middleName, { middleName = it }, Modifier.fillMaxWidth(), label = middleNameLabel) }
            item { OutlinedTextField(familyName, { familyName = it }, Modifier.fillMaxWidth(), label = lastNameLabel) }
            item { OutlinedTextField(nickname, { nickname = it }, Modifier.fillMaxWidth(), label = nicknameLabel) }
            item { OutlinedTextField(company, { company = it }, Modifier.fillMaxWidth(), label = companyLabel) }
            item {
                OutlinedTextField(note, { note = it }, Modifier.fillMaxWidth(), label = noteLabel, leadingIcon = noteIcon)
            }
            // Rows are addressed by index, so after a removal each later row shows the element
            // that moved into its slot.
            items(phones.size) { index ->
                val phone = phones[index] as PhoneNumber
                // The copy keeps the phone's id and type and changes only the number.
                DetailField(phone.number, "Phone", phones, index) { phone.copy(number = it) }
                DetailsRow(phones, index, phone, context, phoneTypes)
            }
            item {
                TextButton(AddDetailAction(phones), content = AddDetailButtonContent(painterResource(R.drawable.outline_call_24), "Phone"))
            }
            items(emails.size) { index ->
                val email = emails[index] as Email
                DetailField(email.address, "Email", emails, index) { email.copy(address = it) }
                // EmailDetailsRow is constructed anew on each recomposition and then invoked; its
                // type menu and remove button change emails at this index.
                EmailDetailsRow(emails, index, email, context, emailTypes)()
            }
            // Appends a row to emails, which then adds one more item above this button.
            item { TextButton(AddEmailDetail(emails), content = AddDetailTextContent("Email")) }
            items(addresses.size) { index ->
                val address = addresses[index] as Address
                DetailField(address.formattedAddress, "Address", addresses, index) { address.copy(formattedAddress = it) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each address row remembers its own menu flag inside its item.
                    val dropdownExpanded = remember { mutableStateOf(false) }
                    Box {
                        // Classes that implement composable function types lack the bridge that a library's
                        // call through the function type needs, so each is called from a lambda.
                        TextButton(OpenDropdown(dropdownExpanded)) { DetailTypeLabel(address, context)(this) }
                        // The menu shows while the flag is true; CloseDropdown resets it on
                        // dismissal.
                        DropdownMenu(dropdownExpanded.value, CloseDropdown(dropdownExpanded)) {
                            DetailTypeMenuContent(addressTypes, addresses, index, address, context, dropdownExpanded)(this)
                        }
                    }
                    // Removes this address from the list, shifting later rows down one index.
                    TextButton(RemoveDetail(addresses, index), content = removeButtonText)
                }
            }
            item {
                // make gives an empty home address with id 0, so saving it adds a new row.
                TextButton({ addresses.add(ContactDetail.make<Address>()) }, content = AddDetailTextContent("Address"))
            }
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only opens the dialog; the birthday changes on confirm.
                    TextButton({ pickingBirthday = true }) { birthdayLabel() }
                    birthday?.let {
                        Text(it.toString())
                        // Clearing here removes the old birthday event on the next save.
                        IconButton({ birthday = null }, content = removeBirthdayIcon)
                    }
                }
            }
        }
    }

    if (pickingBirthday) {
        // Epoch days to milliseconds: 1970-01-02 is day 1, so 1 × 86,400,000 = 86,400,000; no
        // birthday leaves the picker without a selection.
        val state = rememberDatePickerState(birthday?.let { it.toEpochDays() * DAY_MILLIS })
        DatePickerDialog(
            onDismissRequest = { pickingBirthday = false },
            confirmButton = {
                TextButton({
                    // The inverse: 86,400,000 / 86,400,000 = day 1, which is 1970-01-02; with
                    // nothing selected the birthday stays as it was and the dialog still closes.
                    state.selectedDateMillis?.let { birthday = LocalDate.fromEpochDays(it / DAY_MILLIS) }
                    pickingBirthday = false
                }, content = confirmButtonText)
            },
            dismissButton = { TextButton({ pickingBirthday = false }, content = dismissButtonText) }
        ) { DatePicker(state) }
    }
}

/** The text field of one phone, e-mail or address row; an edit replaces the row's detail. */
@Composable
private fun DetailField(value: String, label: String, details: SnapshotStateList<ContactDetail>, index: Int, edit: (String) -> ContactDetail) {
    // An edit replaces the element at index with edit's result, and the field reads its value from
    // that element on recomposition.
    OutlinedTextField(value, { details[index] = edit(it) }, Modifier.fillMaxWidth(), label = { Text(label) })
}
