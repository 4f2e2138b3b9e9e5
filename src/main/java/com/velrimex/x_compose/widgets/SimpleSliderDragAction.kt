/*
 * Moves the slider on each drag by snapping to the current animated value plus the delta.
 */
package com.velrimex.x_compose.widgets

/**
 * 拖动手势回调：按当前增量更新滑块位置
 */
internal class SimpleSliderDragAction(
    private val position: SliderPosition
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        position.snapTo(position.animatedPosition.value + delta)
    }
}
