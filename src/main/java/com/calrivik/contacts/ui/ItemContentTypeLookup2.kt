/*
 * Turns an index into the content type of the item at that position in items.
 */
package com.calrivik.contacts.ui

private class ItemContentTypeLookup2(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(i: Int): Any? = contentType(items[i])
}
