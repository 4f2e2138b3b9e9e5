/*
 * Holds slider state made of a value range, evenly spaced tick fractions and an Animatable
 * position scaled from the initial value. snapTo moves that position inside the supplied coroutine
 * scope, then reports it through onValueChange after scaling it back into the value range.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.animation.core.Animatable
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SliderPosition constructor(
    initialValue: Float,
    val valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    val scope: CoroutineScope,
    var onValueChange: (Float) -> Unit
) {
    val rangeStart = valueRange.start
    val rangeEnd = valueRange.endInclusive
    val stepSize = if (steps < 0) throw IllegalArgumentException("steps should be >= 0") else (rangeEnd - rangeStart) / 100

    var minValue = Float.MIN_VALUE
    var maxValue = Float.MAX_VALUE
    val tickFractions: List<Float> = if (steps == 0) {
        emptyList()
    } else {
        // With steps = 3 this yields five fractions, 0, 0.25, 0.5, 0.75 and 1, covering both ends,
        // while zero steps yields no ticks.
        List(steps + 2) { it.toFloat() / (steps + 1) }
    }
    var ticks = emptyList<Float>()
    /**
     * Declared after minValue and maxValue because Kotlin runs property initialisers in
     * declaration order, so this line reads their assigned values.
     */
    val animatedPosition = Animatable(scale(rangeStart, rangeEnd, initialValue, minValue, maxValue))

    // Maps the animated position back into the value range before reporting it
    val onPositionChanged = { newPosition: Float ->
        onValueChange(scale(minValue, maxValue, newPosition, rangeStart, rangeEnd))
    }

    fun snapTo(newValue: Float) {
        scope.launch {
            animatedPosition.snapTo(newValue)
            onPositionChanged(animatedPosition.value)
        }
    }
}
