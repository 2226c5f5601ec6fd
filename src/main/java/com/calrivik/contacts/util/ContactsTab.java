/*
 * Lists three tabs in order: Contacts, Groups, Settings.
 */
package com.calrivik.contacts.util;

public enum ContactsTab {
    Contacts,
    Groups,
    Settings
}
