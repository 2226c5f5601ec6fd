package com.calrivik.contacts.ui

/**
 * Gives every item a null key, whatever the item is.
 */
private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
