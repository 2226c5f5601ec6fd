package com.calrivik.contacts.data

/** Writes the local copy of the contacts and their search index. */
interface ContactDao {
    suspend fun syncContacts(contacts: List<ContactEntity>, toDelete: List<Long>, searchIndex: List<ContactSearchEntity>)
}
