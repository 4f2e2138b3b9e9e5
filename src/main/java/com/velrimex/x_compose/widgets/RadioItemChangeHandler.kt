package com.velrimex.x_compose.widgets

import androidx.compose.runtime.MutableState

/**
 * Updates the selected id before notifying, so the callback sees state already current.
 */
class RadioItemChangeHandler(var selectedId:MutableState<Int>,var onItemChecked:(Int)->Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        selectedId.value = p1
        onItemChecked(p1)
    }
}
