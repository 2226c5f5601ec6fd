/*
 * Puts the contact list, the details page and the edit page on one back stack that starts at the
 * list. Each route is a serializable NavKey, and entryProvider maps each route type to its screen
 * with the shared view model. Row clicks, add and edit push routes; back, delete and done pop the
 * top one.
 */
package com.calrivik.contacts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.calrivik.contacts.ui.ContactList
import kotlinx.serialization.Serializable

/**
 * Inside Route, the name ContactDetail refers to the route below, not the package's detail class.
 */
@Serializable
sealed interface Route : NavKey {
    @Serializable
    data object ContactList : Route

    @Serializable
    data class ContactDetail(val contactId: Long) : Route

    /** contactId null: a new contact. */
    @Serializable
    data class EditContact(val contactId: Long?) : Route
}

/** The list, the details page and the edit page on one back stack. */
@Composable
fun Navigation(viewModel: ContactViewModel) {
    // Held by plain remember, so the stack lives only as long as this composition.
    val backStack = remember { NavBackStack<Route>(Route.ContactList) }
    NavDisplay(
        backStack = backStack,
        onBack = { backStack.removeLastOrNull() },
        entryProvider = entryProvider {
            // A contact click pushes its details route; the add button pushes an edit route with
            // no id.
            entry<Route.ContactList> {
                ContactList(
                    viewModel,
                    backStack,
                    onContactClick = { backStack.add(Route.ContactDetail(it.id)) },
                    onAddContactClick = { backStack.add(Route.EditContact(null)) }
                )
            }
            // Edit pushes on top of the details page, so finishing the edit returns to it.
            entry<Route.ContactDetail> { route ->
                ContactDetailsPage(
                    viewModel,
                    route.contactId,
                    onBack = { backStack.removeLastOrNull() },
                    onEdit = { backStack.add(Route.EditContact(route.contactId)) }
                )
            }
            // Done pops one entry, back to the details page or, for a new contact, to the list.
            entry<Route.EditContact> { route ->
                EditContactPage(viewModel, route.contactId, onDone = { backStack.removeLastOrNull() })
            }
        }
    )
}
