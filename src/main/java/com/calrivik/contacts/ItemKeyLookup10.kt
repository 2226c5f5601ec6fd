/*
 * Turns a per-item key function into a lookup by list index.
 */
package com.calrivik.contacts

internal class ItemKeyLookup10(private val key: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
