/*
 * Turns a per-item content-type lambda into a lookup by index into items.
 */
package com.calrivik.contacts

class ItemContentTypeFunction<T>(val contentType: (T) -> Any?, val items: List<T>) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
