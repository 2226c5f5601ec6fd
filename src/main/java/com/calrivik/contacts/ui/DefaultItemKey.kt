/*
 * Maps any item to a null key through one shared object.
 */
package com.calrivik.contacts.ui

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
