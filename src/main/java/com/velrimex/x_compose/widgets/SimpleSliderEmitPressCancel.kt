package com.velrimex.x_compose.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

/**
 * 取消交互：向交互源发出 `Cancel`
 */
internal suspend fun simpleSliderEmitPressCancel(source: MutableInteractionSource, press: PressInteraction.Press) = source.emit(PressInteraction.Cancel(press))
