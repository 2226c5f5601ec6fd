/*
 * Serializable navigation key carrying the id of the contact to show.
 */
package com.calrivik.contacts

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class ContactDetailsScreen(val contactId: Long) : NavKey
