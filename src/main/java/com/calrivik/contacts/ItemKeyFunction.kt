/*
 * Turns a per-item key lambda into a lookup by index into items.
 */
package com.calrivik.contacts

class ItemKeyFunction<T>(val key: (T) -> Any, val items: List<T>) : (Int) -> Any {
    override fun invoke(idx: Int): Any = key(items[idx])
}
