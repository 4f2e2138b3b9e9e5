package com.velrimex.x_compose.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

/**
 * 按下交互：向交互源发出 `Press`
 */
internal suspend fun simpleSliderEmitPress(source: MutableInteractionSource, press: PressInteraction.Press) = source.emit(press)
