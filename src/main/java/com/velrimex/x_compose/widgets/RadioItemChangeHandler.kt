/*
 * Records the chosen index in shared state, then hands that index to onItemChecked.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.runtime.MutableState

class RadioItemChangeHandler(var selectedId:MutableState<Int>,var onItemChecked:(Int)->Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedId.value = index
        onItemChecked(index)
    }
}
