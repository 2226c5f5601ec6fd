/*
 * Configures the Room database for contacts and supplies its pieces to Room. The contact DAO is
 * built lazily through a factory and cached. Change tracking covers the contacts and
 * contacts_search tables, with contacts_search tied to its content shadow table. There are no
 * auto-migrations and no auto-migration spec classes.
 */
package com.calrivik.contacts.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.work.Worker$$ExternalSyntheticLambda0;
import androidx.work.impl.WorkDatabase_Impl$createOpenDelegate$_openDelegate$1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.SynchronizedLazyImpl;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;

public final class ContactDatabase_Impl extends ContactDatabase {
    public final SynchronizedLazyImpl _contactDao;

    public ContactDatabase_Impl() {
        Worker$$ExternalSyntheticLambda0 daoFactory = new Worker$$ExternalSyntheticLambda0(11, this);
        // SynchronizedLazyImpl runs the factory at most once, on the first getValue call, under a
        // lock, so threads calling together all get the same object.
        _contactDao = new SynchronizedLazyImpl(daoFactory);
    }

    @Override
    public final ContactDao_Impl contactDao() {
        // The cast expects the factory to produce a ContactDao_Impl; after the first call the
        // cached object comes back.
        return (ContactDao_Impl) _contactDao.getValue();
    }

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap<>();
        // Writes to contacts_search_content are reported as changes to contacts_search, so
        // observers of the search table still get notified.
        shadowTablesMap.put("contacts_search", "contacts_search_content");
        LinkedHashMap viewTables = new LinkedHashMap<>();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "contacts", "contacts_search");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new WorkDatabase_Impl$createOpenDelegate$_openDelegate$1(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet<>();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        LinkedHashMap map = new LinkedHashMap<>();
        // The DAO class is listed with an empty list, meaning it needs no type converters.
        map.put(Reflection.getOrCreateKotlinClass(ContactDao_Impl.class), EmptyList.INSTANCE);
        return map;
    }
}
