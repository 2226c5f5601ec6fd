package com.calrivik.contacts

import androidx.compose.runtime.State

suspend fun deleteContactAndNotify(onDelete: () -> Unit, viewModel: ContactViewModel, contactState: State<Contact?>) {
    // onDelete runs before deletion starts, even if deletion later fails.
    onDelete()
    // Delete the contact via the viewmodel
    viewModel.deleteContact(contactState.value!!)
}
