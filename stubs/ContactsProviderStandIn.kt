// STAND-IN, not the real thing: a small in-memory replacement for the phone's contacts provider
// (authority com.android.contacts), which only a device has. It holds raw_contacts (with starred
// and deleted) and data (mimetype, data1..data15) rows, and the owner's profile under profile/,
// for the URIs and columns that the app calls. Selections are "column = ?" terms joined by AND.
// applyBatch, with its back references, comes from ContentProvider itself.
package com.calrivik.contacts.stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract

class ContactsProviderStandIn : ContentProvider() {
    private class Table(var nextId: Long) {
        val rows = mutableListOf<MutableMap<String, Any?>>()
    }

    private val rawContacts = Table(1)
    private val data = Table(1)
    private val profileRawContacts = Table(ContactsContract.Profile.MIN_ID)
    private val profileData = Table(ContactsContract.Profile.MIN_ID)

    private val tables = listOf(rawContacts, data, profileRawContacts, profileData)
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        listOf("raw_contacts", "data", "profile/raw_contacts", "profile/data").forEachIndexed { i, path ->
            addURI(ContactsContract.AUTHORITY, path, 2 * i)
            addURI(ContactsContract.AUTHORITY, "$path/#", 2 * i + 1)
        }
    }

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    private fun table(uri: Uri): Table {
        val code = matcher.match(uri)
        require(code >= 0) { "Unsupported URI: $uri" }
        return tables[code / 2]
    }

    private fun select(uri: Uri, selection: String?, args: Array<out String>?): List<MutableMap<String, Any?>> {
        val terms = selection?.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE))?.map {
            Regex("""\s*(\w+)\s*=\s*\?\s*""").matchEntire(it)?.groupValues?.get(1)
                ?: throw IllegalArgumentException("Unsupported selection: $selection")
        } ?: emptyList()
        val id = if (matcher.match(uri) % 2 == 1) ContentUris.parseId(uri) else null
        return table(uri).rows.filter { row ->
            (id == null || row["_id"] == id) && terms.withIndex().all { (i, column) -> row[column]?.toString() == args!![i] }
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val rows = select(uri, selection, selectionArgs)
        val columns = projection ?: rows.flatMap { it.keys }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row[it] }) } }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = table(uri)
        val row = mutableMapOf<String, Any?>("_id" to table.nextId++)
        if (table === rawContacts || table === profileRawContacts) {
            row[ContactsContract.RawContacts.STARRED] = 0
            row[ContactsContract.RawContacts.DELETED] = 0
        }
        values?.keySet()?.forEach { row[it] = values.get(it) }
        table.rows += row
        return ContentUris.withAppendedId(uri, row["_id"] as Long)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val rows = select(uri, selection, selectionArgs)
        rows.forEach { row -> values?.keySet()?.forEach { row[it] = values.get(it) } }
        return rows.size
    }

    /** A raw contact without an account goes at once, with its data rows, as on a phone. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val table = table(uri)
        val rows = select(uri, selection, selectionArgs)
        table.rows.removeAll(rows)
        val dataTable = when (table) {
            rawContacts -> data
            profileRawContacts -> profileData
            else -> return rows.size
        }
        val ids = rows.map { it["_id"] }
        dataTable.rows.removeAll { it[ContactsContract.Data.RAW_CONTACT_ID] in ids }
        return rows.size
    }
}
