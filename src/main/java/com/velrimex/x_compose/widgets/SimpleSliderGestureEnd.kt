/*
 * Handles drag end: with ticks, it launches an animation to the nearest tick using the release
 * velocity; without ticks, it reports the finish at once.
 */
package com.velrimex.x_compose.widgets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class SimpleSliderGestureEnd(
    private val position: SliderPosition,
    private val scope: CoroutineScope,
    private val onValueChangeFinished: (() -> Unit)?
) : (Float) -> Unit {

    override fun invoke(velocity: Float) {
        if (position.ticks.isNotEmpty()) {
            val currentValue = position.animatedPosition.value
            // For example, ticks 0, 0.5 and 1 with a value of 0.3 give 0.5, at a distance of 0.2
            // against 0.3.
            val dest = position.ticks.minByOrNull { abs(it - currentValue) } ?: currentValue
            scope.launch {
                animateSliderToTarget(
                    position,
                    dest,
                    velocity,
                    onValueChangeFinished
                )
            }
        } else {
            onValueChangeFinished?.invoke()
        }
    }

}
