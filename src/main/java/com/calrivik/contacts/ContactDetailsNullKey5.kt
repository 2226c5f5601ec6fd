package com.calrivik.contacts

/**
 * Ignores its argument and always returns null.
 */
internal object ContactDetailsNullKey5 : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
