package com.calrivik.contacts.ui

/**
 * Returns null for every argument, whatever it is.
 */
private object ContactListPickNullLambda : (Any) -> Nothing? {
    override fun invoke(p1: Any): Nothing? = null
}
