/*
 * A single function object that ignores its argument and always returns null.
 */
package com.calrivik.contacts

object NullItemFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
