/*
 * Maps every item to a null content type through one shared object.
 */
package com.calrivik.contacts.ui

private object DefaultItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
