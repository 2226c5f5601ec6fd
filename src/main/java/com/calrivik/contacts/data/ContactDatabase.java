/*
 * Declares the Room contacts database with its contact DAO, plus a static volatile instance field
 * and a shared lock.
 */
package com.calrivik.contacts.data;

import androidx.collection.internal.Lock;
import androidx.room.RoomDatabase;

public abstract class ContactDatabase extends RoomDatabase {
    public static volatile ContactDatabase INSTANCE;
    public static final Lock Companion = new Lock();

    public abstract ContactDao_Impl contactDao();
}
