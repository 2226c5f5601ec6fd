/*
 * Supplies a key function that returns null for any item.
 */
package com.calrivik.contacts

object ContactListGroup1NullKey : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
