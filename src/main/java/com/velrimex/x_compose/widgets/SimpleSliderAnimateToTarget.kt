/*
 * Animates the slider position toward a target from the fling velocity, feeding every frame back
 * to the position.
 */
package com.velrimex.x_compose.widgets

/**
 * 将滑块位置动画到目标点
 *
 * @param target 目标数值
 * @param velocity 初始速度（来自拖动手势结束时的速度）
 */
internal suspend fun animateSliderToTarget(
    position: SliderPosition,
    target: Float,
    velocity: Float,
    onValueChangeFinished: (() -> Unit)?
) {
    position.animatedPosition.animateTo(
        targetValue = target,
        initialVelocity = velocity,
        animationSpec = sliderTweenSpec,
        block = SimpleSliderAnimationListener(position)
    )
    // Called after animateTo returns, following the final frame.
    onValueChangeFinished?.invoke()
}
