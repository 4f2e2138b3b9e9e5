/*
 * Animates a text change in place: every old character fades and shrinks over the whole run, while
 * new characters grow and fade in one after another, each starting a fixed step after the previous
 * one. prepare pairs up the characters the old and new text share and measures every character at
 * full size. startAnimation derives the total length from the new text and drives progress, in
 * milliseconds, through a ValueAnimator. draw reads progress and the measured widths to lay the
 * characters out cell by cell, indexing the arrays by character position.
 */
package app.text.effect

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * 逐字淡出动画
 */
class CharFadeAnimator : TextAnimator() {

    /**
     * Length in ms of the current run, set by startAnimation; draw divides progress by it to scale
     * the old text.
     */
    var totalDuration = 0L
    /**
     * fadeDuration / delayStep is the gap in ms between the starts of two neighbouring new
     * characters; with 400 and 20 that gap is 20 ms.
     */
    var delayStep = 20f
    var fadeDuration = 400f
    private var animator: ValueAnimator? = null
    /** The widths of the new and old text's characters, sized to each line in prepare. */
    var newCharWidthArray = FloatArray(0)
    var oldCharWidthArray = FloatArray(0)

    override fun prepare(text: String) {
        diffs.clear()
        val oldText = oldText!!
        val newText = text
        val tempDiffs = mutableListOf<CharDiff>()
        // 找出新旧文字中保持的字
        val newUsed = mutableSetOf<Int>()
        // Each old character claims the first unclaimed new index that holds the same character,
        // and return@forEach moves on to the next old character. For old "aab" and new "ab", the
        // first a claims index 0, the second a finds no match, and b claims index 1, giving two
        // entries.
        oldText.forEach { oldChar ->
            newText.forEachIndexed { newIndex, newChar ->
                if (!newUsed.contains(newIndex) && oldChar == newChar) {
                    newUsed.add(newIndex)
                    // 保持的字符
                    tempDiffs.add(CharDiff())
                    return@forEach
                }
            }
        }
        diffs.addAll(tempDiffs)
        newCharWidthArray = FloatArray(text.length)
        oldCharWidthArray = FloatArray(oldText.length)
        // 填充新字符的宽度
        for (index in 0 until text.length) {
            newCharWidthArray[index] = paint.measureText(text[index].toString())
        }
        // 填充旧字符的宽度
        oldPaint.textSize = textSize
        // oldPaint's size is restored first because draw shrinks it, and the widths measured here
        // must be full size.
        for (index in 0 until oldText.length) {
            oldCharWidthArray[index] = oldPaint.measureText(oldText[index].toString())
        }
        // 填充新字符的宽度集合
        newCharWidths.clear()
        // The base-class width lists get the same full-size measurements as the arrays.
        text.forEach { char -> newCharWidths.add(paint.measureText(char.toString())) }
        // 填充旧字符的宽度集合
        oldCharWidths.clear()
        oldText.forEach { char -> oldCharWidths.add(oldPaint.measureText(char.toString())) }
    }

    override fun startAnimation(text: String) {
        // Example: 5 characters with the defaults give 400 / 20 * 4 + 400 = 480 ms, the moment the
        // last character, starting at 80 ms, ends its 400 ms fade. Empty text counts as one
        // character, which gives 400 ms.
        val length = if (this.text.length > 0) this.text.length else 1
        val duration = fadeDuration / delayStep * (length - 1) + fadeDuration
        totalDuration = duration.toLong()

        animator?.cancel()
        // The value runs from 0 to totalDuration over totalDuration ms, so progress is elapsed
        // milliseconds reshaped by the interpolator.
        animator = ValueAnimator.ofFloat(0f, totalDuration.toFloat()).setDuration(totalDuration).apply {
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                updateProgress(it.animatedValue as Float)
                textView.invalidate()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        val baseline = textView.baseline.toFloat()
        var startPadding = config.startPadding.toFloat()
        var oldStartPadding = config.startPadding.toFloat()

        // 获取最长字符串长度
        val max = text.length.coerceAtLeast(oldText?.length ?: 0)
        // 按最长长度逐个绘制新旧字符
        (0 until max).forEach { index ->
            if (index < (oldText?.length ?: 0)) {
                // 绘制旧字符
                // Old chars fade and shrink linearly, reaching nothing at progress totalDuration.
                oldPaint.alpha = (255 * (1 - progress / totalDuration)).toInt()
                oldPaint.textSize = textSize * (1 - progress / totalDuration)
                val oldChar = oldText!![index]
                val oldCharWidth = oldPaint.measureText(oldChar.toString())// 使用之前测的宽度放在中心去绘制
                // Each shrunken old character is centred in its full-size cell: a 20 px cell
                // holding a 10 px glyph is drawn 5 px into the cell.
                canvas.drawText(oldChar.toString(), 0, 1, oldStartPadding + (oldCharWidthArray[index] - oldCharWidth) / 2, baseline, oldPaint)
                oldStartPadding += oldCharWidthArray[index]
            }
            // Character index starts at fadeDuration * index / delayStep ms and reaches full alpha
            // and size fadeDuration ms later. With the defaults, index 2 at progress 240 gets 255
            // / 400 * 200 = 127. Alpha is clamped to 0..255 and size to 0..textSize.
            if (index < text.length) {
                // 绘制字符
                var alpha = (255 / fadeDuration * (progress - fadeDuration * index / delayStep)).toInt()
                if (alpha > 255) alpha = 255
                if (alpha < 0) alpha = 0
                var size = (1.0f * textSize / fadeDuration * (progress - fadeDuration * index / delayStep))
                if (size > textSize) size = textSize
                if (size < 0) size = 0f
                paint.alpha = alpha
                paint.textSize = size

                val char = text[index]
                val charWidth = paint.measureText(char.toString())
                canvas.drawText(text[index].toString(), 0, 1, startPadding + (newCharWidthArray[index] - charWidth) / 2, baseline, paint)
                startPadding += newCharWidthArray[index]
            }
        }
    }

    override fun reset() {
        animator?.cancel()
    }

}
