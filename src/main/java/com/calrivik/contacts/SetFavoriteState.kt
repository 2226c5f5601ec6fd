package com.calrivik.contacts

import androidx.compose.runtime.State

suspend fun setFavoriteState(newFavoriteState: Boolean, viewModel: ContactViewModel, contactState: State<Contact?>) {
    // Throws if the state holds no contact when called.
    val contact = contactState.value!!.copy(isFavorite = newFavoriteState)
    // Save the updated contact via the viewmodel
    viewModel.saveContact(contact)
}
