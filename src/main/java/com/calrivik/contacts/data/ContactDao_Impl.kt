/*
 * Syncs stored contacts with a batch from the caller. It deletes the listed ids from the contacts
 * table, then upserts contact rows and their search rows. Two insert adapters are built once in
 * the constructor. Each holds its upsert SQL and maps entity properties onto positional
 * parameters. syncContacts runs the delete and the two upserts as three separate performSuspending
 * calls on the shared database, in that order.
 */
package com.calrivik.contacts.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class ContactDao_Impl(
  __db: RoomDatabase,
) : ContactDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfContactEntity: EntityInsertAdapter<ContactEntity>

  private val __insertAdapterOfContactSearchEntity: EntityInsertAdapter<ContactSearchEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE replaces a row whose id already exists instead of failing, so syncing the
    // same contact again overwrites it.
    this.__insertAdapterOfContactEntity = object : EntityInsertAdapter<ContactEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contacts` (`id`,`account_type`,`account_name`,`is_favorite`,`details_json`) VALUES (?,?,?,?,?)"

      // Parameter indexes start at 1 and follow the column list. Null account fields are bound as
      // SQL NULL, and the boolean is stored as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: ContactEntity) {
        statement.bindLong(1, entity.id)
        val _tmpAccountType: String? = entity.accountType
        if (_tmpAccountType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpAccountType)
        }
        val _tmpAccountName: String? = entity.accountName
        if (_tmpAccountName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAccountName)
        }
        statement.bindLong(4, if (entity.isFavorite) 1L else 0L)
        statement.bindText(5, entity.detailsJson)
      }
    }
    // Rows are keyed by rowid, so inserting the same rowid again replaces the earlier search row.
    this.__insertAdapterOfContactSearchEntity = object : EntityInsertAdapter<ContactSearchEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contacts_search` (`rowid`,`displayName`,`nickname`,`phoneNumbers`,`emails`,`notes`,`organization`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContactSearchEntity) {
        statement.bindLong(1, entity.rowid)
        statement.bindText(2, entity.displayName)
        statement.bindText(3, entity.nickname)
        statement.bindText(4, entity.phoneNumbers)
        statement.bindText(5, entity.emails)
        statement.bindText(6, entity.notes)
        statement.bindText(7, entity.organization)
      }
    }
  }

  /**
   * The delete runs before the upserts, so an id that is in both toDelete and contacts ends up
   * stored. The delete touches only contacts, never contacts_search.
   */
  public override suspend fun syncContacts(
    contacts: List<ContactEntity>,
    toDelete: List<Long>,
    searchIndex: List<ContactSearchEntity>,
  ) {
    if (toDelete.isNotEmpty()) {
      val _sql: String = buildString {
        append("DELETE FROM contacts WHERE id IN (")
        val _inputSize: Int = toDelete.size
        // For toDelete [3, 7] this builds "DELETE FROM contacts WHERE id IN (?,?)", and the loop
        // binds 3 at index 1 and 7 at index 2.
        appendPlaceholders(this, _inputSize)
        append(")")
      }
      performSuspending(__db, false, true) { _connection ->
        var _argIndex: Int
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        _argIndex = 1
        for (_item: Long in toDelete) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // The statement is closed even if step throws.
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
    // The search index is only written together with contacts
    if (contacts.isEmpty()) {
      return
    }
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfContactEntity.insert(_connection, contacts)
    }
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfContactSearchEntity.insert(_connection, searchIndex)
    }
  }
}
