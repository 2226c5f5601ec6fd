/*
 * Shared instance that accepts any non-null value and always yields null.
 */
package com.calrivik.contacts.ui

private object ContactListPickNullLambda2 : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
