/*
 * Passed to animateTo as its per-frame block, forwarding each animated value to the slider
 * position.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * 动画过程中将当前值回调给滑块位置
 */
internal class SimpleSliderAnimationListener(
    private val position: SliderPosition,
) : (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        // Uses the current frame's value.
        position.onPositionChanged(animatable.value)
    }
}
