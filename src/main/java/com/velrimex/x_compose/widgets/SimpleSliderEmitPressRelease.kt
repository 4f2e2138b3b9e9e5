package com.velrimex.x_compose.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

/**
 * 释放交互：向交互源发出 `Release`
 */
internal suspend fun simpleSliderEmitPressRelease(source: MutableInteractionSource, press: PressInteraction.Press) = source.emit(PressInteraction.Release(press))
