/*
 * Function object that maps every item to null, whatever it receives.
 */
package com.calrivik.contacts

internal object ContactDetailsNullKey1 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
