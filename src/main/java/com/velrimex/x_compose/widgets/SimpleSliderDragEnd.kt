package com.velrimex.x_compose.widgets

/**
 * 拖动结束回调：将结束时的速度转交给手势结束处理
 */
internal suspend fun simpleSliderDragEnd(
    velocity: Float,
    gestureEndAction: (Float) -> Unit
) = gestureEndAction(velocity)
