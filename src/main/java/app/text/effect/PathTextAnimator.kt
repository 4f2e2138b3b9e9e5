/*
 * Moves text along a path built from a list of points: the old line slides from pausePos toward
 * endPos while it fades, then the new line slides in from startPos and stops at pausePos.
 * Positions are percentages of the path's length. init parses the configured JSON and builds path
 * and pathMeasure, and animateText picks this line's animation length. The animator's update
 * listener writes oldPos, newPos and oldAlpha, and draw reads them; draw does nothing until init
 * has built pathMeasure.
 */
package app.text.effect

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.bean.PathData
import com.velrimex.anything.m_toolbar.widgets.ComplexTextView
import kotlin.math.abs

/**
 * 穿梭
 */
class PathTextAnimator : TextAnimator() {

    private var pathData: PathData? = null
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
        // The animator runs from 0 to 100. Below threshold, progress = value / 30: with pausePos
        // 20 and endPos 0, a value of 15 puts the old text at 10 with alpha 127.5. From 30 on, a
        // value of 65 puts the new text at 50 - 35 / 70 * 30 = 35, and 100 leaves it at pausePos.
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
     * Example: with pathDuration 1000, a 1500 ms line animates for 1000 ms and an 800 ms line for
     * 400 ms.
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
        // oldPos starts equal to pausePos, so the first frame skips the old text; in the new phase
        // oldPos is 0 and the old text is drawn with alpha 0.
        if (oldPos < pausePos) {
            oldPaint.alpha = oldAlpha.toInt()
            oldText?.let {
                canvas.drawTextOnPath(it, path, length * (oldPos / 100f), 0f, oldPaint)
            }
        }
        // newPos equals startPos for the whole old phase, so the new text stays hidden until value
        // reaches threshold.
        if (newPos < startPos) {
            canvas.drawTextOnPath(text, path, length * (newPos / 100f), 0f, paint)
        }
    }

    override fun init(textView: ComplexTextView, config: MusicConfig) {
        super.init(textView, config)

        // If parsing throws, init returns with path and pathMeasure left as they were.
        try {
            pathData = JSON.parseObject(config.animationExtra, PathData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        var sumDx = 0f
        var sumDy = 0f
        pathData?.let {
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

        val pointList = pathData?.pointList
        // Points are joined by quadratic curves, each using the last kept point as control and
        // ending at the midpoint to the current one, which smooths the polyline. Example: last
        // (0,0) and current (10,4) add quadTo(0,0,5,2). A point less than 3 px from the last kept
        // point on both axes is skipped without moving last, so small steps add up until one of
        // them passes 3 px.
        if (!pointList.isNullOrEmpty()) {
            var last: PointF? = null
            pointList.forEachIndexed { index, current ->
                if (index == 0) {
                    last = current
                    path.moveTo(last!!.x, last!!.y)
                } else {
                    val diffX = abs(current.x - last!!.x)
                    val diffY = abs(current.y - last!!.y)
                    if (diffX >= 3 || diffY >= 3) {
                        val midX = ((last!!.x + current.x) / 2)// 取两点中点作为曲线终点
                        val midY = ((last!!.y + current.y) / 2)// 同上
                        path.quadTo(last!!.x, last!!.y, midX, midY)
                        last = current
                    }
                }
            }
        }
        // The whole path is shifted by the configured offsets after it is built, so the point list
        // stays in its own coordinates.
        path.offset(sumDx, sumDy)
        pathMeasure = PathMeasure(path, false)
    }

    override fun reset() {
        animator?.cancel()
        path.reset()
        pathData = null
    }
}
