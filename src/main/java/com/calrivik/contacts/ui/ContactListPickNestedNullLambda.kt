/*
 * Single function object that ignores its argument and always returns null.
 */
package com.calrivik.contacts.ui

private object ContactListPickNestedNullLambda : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
