/*
 * Callback that hides the dropdown by setting the shared flag to false.
 */
package com.calrivik.contacts

import androidx.compose.runtime.MutableState

class CloseDropdown(val dropdownExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        dropdownExpanded.value = false
    }
}
