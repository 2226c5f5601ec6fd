/*
 * Callback that shows the dropdown by setting the shared flag to true.
 */
package com.calrivik.contacts

import androidx.compose.runtime.MutableState

class OpenDropdown(val dropdownExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dropdownExpanded.value = true
    }
}
