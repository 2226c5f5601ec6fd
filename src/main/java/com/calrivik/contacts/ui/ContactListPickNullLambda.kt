/*
 * Stateless function object: whatever value it receives, the result is null.
 */
package com.calrivik.contacts.ui

private object ContactListPickNullLambda : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
