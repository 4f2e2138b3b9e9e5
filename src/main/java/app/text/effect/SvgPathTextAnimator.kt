/*
 * Runs the same two-phase motion as the point-based animator, but takes its path from an SVG
 * path-data string in the configured JSON. The animator's 0 to 100 value is split at threshold 30:
 * first the old text slides from pausePos toward endPos and fades, then the new text slides from
 * startPos to pausePos. Positions are percentages of the path's length. init must run before draw,
 * which stays blank without pathMeasure, and animateText sets lineDuration before each start.
 */
package app.text.effect

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.PathParser
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.bean.SvgPathData
import com.velrimex.anything.m_toolbar.widgets.ComplexTextView

/**
 * 穿梭
 */
class SvgPathTextAnimator : TextAnimator() {

    private var svgPathData: SvgPathData? = null
    private var lineDuration = 1000L
    private var pathDuration = 1000L // 配置的动画时长
    private var path = Path()
    private var pausePos = 20//暂停位置
    private var endPos = 0//文字穿梭结束位置
    private var startPos = 50//文字穿梭开始位置

    // 阶段切换阈值，100为完整动画
    private val threshold = 30f
    private var oldPos = 20f//记录上一次文字所在位置
    private var newPos = 50f//记录当前文字所在位置
    private var oldAlpha = 255f//老文字透明度
    private var pathMeasure: PathMeasure? = null
    private var animator: ValueAnimator? = null

    override fun prepare(text: String) {

    }

    override fun startAnimation(text: String) {
        animator?.cancel()
        // Example with the defaults: a value of 15 puts the old text at 20 - 20 * 0.5 = 10 with
        // alpha 127.5, and a value of 100 puts the new text at 50 - 30 = 20, the pause position.
        animator = ValueAnimator.ofInt(0, 100).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = lineDuration
            addUpdateListener {
                val value = (it.animatedValue as Int).toFloat()
                when {
                    value >= threshold -> {
                        // 新文字进入阶段
                        oldPos = 0f
                        oldAlpha = 0f
                        newPos = startPos - (value - threshold) / (100 - threshold) * (startPos - pausePos)
                    }
                    else -> {
                        // 旧文字退出阶段
                        val progress = value / threshold
                        oldPos = pausePos - (pausePos - endPos) * progress
                        oldAlpha = 255f - progress * 255f
                        newPos = startPos.toFloat()
                    }
                }
                textView.invalidate()
            }
            start()
        }
    }

    /**
     * Example: with pathDuration 1000, a 600 ms line animates for 300 ms and a 2000 ms line for
     * 1000 ms.
     */
    override fun animateText(text: String, duration: Long) {
        // The configured length, halved for a line shorter than it; set before super starts the
        // animator so it applies to this line.
        lineDuration = if (pathDuration >= duration) (duration / 2f).toLong() else pathDuration
        super.animateText(text, duration)
    }

    override fun draw(canvas: Canvas) {
        // Without a path (bad animationExtra JSON) nothing is drawn.
        val length = pathMeasure?.length ?: return
        // oldPos begins at pausePos, so the old text is skipped on the first frame; after
        // threshold it is drawn at 0 with alpha 0.
        if (oldPos < pausePos) {
            oldPaint.alpha = oldAlpha.toInt()
            oldText?.let {
                canvas.drawTextOnPath(it, path, length * (oldPos / 100f), 0f, oldPaint)
            }
        }
        // newPos is held at startPos before threshold, so the new text appears only in the second
        // phase.
        if (newPos < startPos) {
            canvas.drawTextOnPath(text, path, length * (newPos / 100f), 0f, paint)
        }
    }

    override fun init(textView: ComplexTextView, config: MusicConfig) {
        super.init(textView, config)

        // A parse failure returns before the path is touched, which keeps any earlier path and
        // pathMeasure.
        try {
            svgPathData = JSON.parseObject(config.animationExtra, SvgPathData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        var sumDx = 0f
        var sumDy = 0f
        svgPathData?.let {
            pathDuration = it.duration
            pausePos = it.pausePos
            endPos = it.endPos
            startPos = it.startPos
            newPos = startPos.toFloat()
            oldPos = pausePos.toFloat()

            sumDx = it.sumDx
            sumDy = it.sumDy
        }

        path.reset()
        try {
            // This replaces path with a new object. If parsing throws, the path just reset is
            // kept, and the measure built below has length 0.
            path = PathParser.createPathFromPathData(svgPathData?.svgPath ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The offset is applied after parsing, so the SVG coordinates can be moved without editing
        // the string.
        path.offset(sumDx, sumDy)
        pathMeasure = PathMeasure(path, false)
    }

    override fun reset() {
        animator?.cancel()
        path.reset()
        svgPathData = null
    }
}
