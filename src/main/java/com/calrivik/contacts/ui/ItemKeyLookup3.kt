/*
 * Adapts the per-item key function into a lookup by index over items.
 */
package com.calrivik.contacts.ui

private class ItemKeyLookup3(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override operator fun invoke(i: Int): Any = key(items[i])
}
