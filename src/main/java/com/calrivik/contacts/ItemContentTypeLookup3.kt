/*
 * Maps a list index to the content type of the item there, using contentType.
 */
package com.calrivik.contacts

internal class ItemContentTypeLookup3(private val contentType: (item: Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
