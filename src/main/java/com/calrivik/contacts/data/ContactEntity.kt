/*
 * Defines a row of the contacts table keyed by id. Both account fields may be null, and all
 * details sit in one text column.
 */
package com.calrivik.contacts.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts")
data class ContactEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "account_type") val accountType: String?,
    @ColumnInfo(name = "account_name") val accountName: String?,
    @ColumnInfo(name = "is_favorite") val isFavorite: Boolean,
    @ColumnInfo(name = "details_json") val detailsJson: String
)
