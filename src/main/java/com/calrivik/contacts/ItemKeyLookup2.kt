/*
 * Returns key(items[index]); an index outside items throws.
 */
package com.calrivik.contacts

internal class ItemKeyLookup2(private val key: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
