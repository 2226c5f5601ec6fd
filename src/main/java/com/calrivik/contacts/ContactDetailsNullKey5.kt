/*
 * Returns null for any input item and ignores the argument.
 */
package com.calrivik.contacts

internal object ContactDetailsNullKey5 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
