package com.velrimex.x_compose.widgets

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The fling-to-tick animation. */
internal val sliderTweenSpec: AnimationSpec<Float> = TweenSpec(durationMillis = 100)

/** Maps x1 linearly from [a1, b1] to [a2, b2] (x1 is held inside [a1, b1]). */
internal fun scale(a1: Float, b1: Float, x1: Float, a2: Float, b2: Float): Float {
    // A zero-width source range maps to fraction 0 rather than dividing by zero. For example,
    // scale(0, 100, 25, 0, 400) = 100.
    val fraction = (if (b1 - a1 == 0f) 0f else (x1 - a1) / (b1 - a1)).coerceIn(0f, 1f)
    return a2 + (b2 - a2) * fraction
}

/**
 * The slider of ItemSlider/ItemFloatSlider on SliderPosition and the SimpleSlider* pieces: a tap
 * moves the thumb to the touch, a drag moves it along; onValueChangeFinished runs when the tap or
 * drag ends (after snapping to the nearest tick when steps > 0).
 */
@Composable
fun SimpleSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeStarted: (() -> Unit)? = null,
    onValueChangeFinished: (() -> Unit)? = null,
    color: Color = MaterialTheme.colors.primary,
) {
    // Immediate, so each drag delta lands on the position before the next one is added.
    val scope = rememberCoroutineScope { Dispatchers.Main.immediate }
    // Rebuilt only when the range or steps change. Later changes to value reach it through the
    // snap below, not through the constructor.
    val position = remember(valueRange, steps) { SliderPosition(value, valueRange, steps, scope, onValueChange) }
    // Set again on every composition, so the long-lived position always calls the latest
    // onValueChange.
    position.onValueChange = onValueChange
    // Gesture handlers outlive compositions. Through these states they call the latest callbacks
    // without restarting pointerInput.
    val started by rememberUpdatedState(onValueChangeStarted)
    val finished by rememberUpdatedState(onValueChangeFinished)
    val source = remember { MutableInteractionSource() }
    val gestureEnd = remember(position) { SimpleSliderGestureEnd(position, scope) { finished?.invoke() } }
    // The drag action is remembered per position, so the draggable state is not rebuilt on each
    // composition.
    val dragState = rememberDraggableState(remember(position) { SimpleSliderDragAction(position) })

    // Progress semantics let accessibility services read value within valueRange.
    BoxWithConstraints(modifier.fillMaxWidth().height(36.dp).progressSemantics(value, valueRange, steps)) {
        val maxPx = constraints.maxWidth.toFloat()
        // Pixel bounds and ticks are recomputed only when the width changes. For example,
        // fractions 0, 0.5 and 1 over 300px give ticks at 0, 150 and 300.
        if (position.maxValue != maxPx) {
            position.minValue = 0f
            position.maxValue = maxPx
            position.ticks = position.tickFractions.map { it * maxPx }
            position.animatedPosition.updateBounds(0f, maxPx)
        }
        // The thumb follows value; the gesture holder is kept on it between gestures.
        val px = scale(position.rangeStart, position.rangeEnd, value, 0f, maxPx)
        // SideEffect runs after each successful composition. A running animation is left alone, so
        // a settle to a tick is not cut short.
        SideEffect {
            if (position.animatedPosition.value != px && !position.animatedPosition.isRunning) {
                scope.launch { position.animatedPosition.snapTo(px) }
            }
        }
        Canvas(
            Modifier
                .fillMaxSize()
                .pointerInput(position) {
                    // A press moves the thumb to the touch point before any drag starts.
                    detectTapGestures(onPress = { offset ->
                        started?.invoke()
                        position.snapTo(offset.x)
                        val press = PressInteraction.Press(offset)
                        simpleSliderEmitPress(source, press)
                        if (tryAwaitRelease()) {
                            simpleSliderEmitPressRelease(source, press)
                            // A tap ends the gesture with zero velocity.
                            gestureEnd(0f)
                        } else {
                            // A drag took the gesture over; it ends it.
                            simpleSliderEmitPressCancel(source, press)
                        }
                    })
                }
                .draggable(
                    state = dragState,
                    orientation = Orientation.Horizontal,
                    interactionSource = source,
                    // The thumb follows the finger: the touch slop is not lost from the drag.
                    onDragStarted = { start -> position.snapTo(start.x) },
                    onDragStopped = { velocity -> simpleSliderDragEnd(velocity, gestureEnd) }
                )
        ) {
            // Drawn at half height, in order: faded full-width track, solid part up to the thumb,
            // tick dots, then the 8dp thumb on top.
            val y = size.height / 2
            drawLine(color.copy(alpha = 0.24f), Offset(0f, y), Offset(size.width, y), 4.dp.toPx())
            drawLine(color, Offset(0f, y), Offset(px, y), 4.dp.toPx())
            position.ticks.forEach { drawCircle(color, 2.dp.toPx(), Offset(it, y)) }
            drawCircle(color, 8.dp.toPx(), Offset(px, y))
        }
    }
}
