/*
 * Stores a chosen Compose Color as an ARGB Int in shared state, then passes that Int on.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class LandColorChangeHandler(var colorValue:MutableState<Int>,var onColorChange:(Int)->Unit) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // toArgb gives one packed Int, e.g. Color.Blue becomes 0xFF0000FF; the state write happens
        // before the callback.
        colorValue.value = color.toArgb()
        onColorChange(color.toArgb())
    }
}
