/*
 * Defines a row of contacts_search keyed by rowid. Every searchable field is a non-null string
 * stored under its property name.
 */
package com.calrivik.contacts.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts_search")
data class ContactSearchEntity(
    @PrimaryKey val rowid: Long,
    val displayName: String,
    val nickname: String, // Nickname
    val phoneNumbers: String,
    val emails: String,
    val notes: String, // Notes
    val organization: String
)
