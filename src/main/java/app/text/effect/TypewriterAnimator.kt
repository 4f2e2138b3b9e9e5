/*
 * Reveals the text one character per draw call, with each draw scheduling the next redraw, so the
 * whole line appears within about a fifth of the animation duration.
 */
package app.text.effect

import android.graphics.Canvas

/**
 * 打字机动画
 */
class TypewriterAnimator : TextAnimator() {

    private var visibleCount = 0

    override fun prepare(text: String) {

    }

    override fun startAnimation(text: String) {
        visibleCount = 0
        textView.invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (text.isEmpty()) return
        val baseline = textView.baseline.toFloat()
        val startPadding = config.startPadding.toFloat()
        canvas.drawText(text, 0, visibleCount, startPadding, baseline, paint)
        if (visibleCount < text.length) {
            // Any other invalidation also advances one character. Example: a duration of 2000 ms
            // over 10 characters waits 40 ms per character.
            visibleCount++
            val delay = (duration * 0.2f / text.length).toLong()
            textView.postInvalidateDelayed(delay)
        }
    }

    override fun reset() {

    }
}
