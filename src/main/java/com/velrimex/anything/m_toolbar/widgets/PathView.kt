/*
 * A custom view where the user draws a freehand path by touch, can drag it afterwards, and can
 * preview text sliding along it. touchFlag is the state shared by touch, drawing and animation: 0
 * means no path yet, 1 means a drawn path that can be dragged, 2 means the preview is running, and
 * 10 makes touches be consumed without effect. startAnimation drives a 0..100 ValueAnimator whose
 * listener writes the progress and alpha fields, and onDraw turns them into text offsets along the
 * path. All progress and position values are percentages of the path length, and bounds is the
 * path's bounding box padded by 10dp.
 */
package com.velrimex.anything.m_toolbar.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import app.util.ToastUtils

import com.velrimex.anything.m_toolbar.utils.LyricUtils

import kotlin.math.abs

/**
 * PathView绘制的都是以view坐标系为基准。
 */
class PathView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : View(context, attributeSet, style) {

    // 路径画笔
    private val pathPaint = Paint()

    // 外接矩形画笔
    private val guidePaint = Paint()

    // 文字画笔
    private val textPaint = Paint()

    // 绘制的路径
    private val path = Path()

    // 文字动画持续时间
    private var duration = 1000L

    // 存储路径点的列表
    private var pointList = mutableListOf<PointF>()

    // 外接矩形
    private var bounds = RectF()

    // 占位文字停留位置
    private var pausePos = 20

    // 起始点位置
    private var startPos = 50

    // 临界点
    private val threshold = 30f

    // 占位文字不透明度
    private var pathAlpha = 255f

    // 歌词文字不透明度
    private var textAlpha = 255f

    // 文字移动进度
    private var textProgress = pausePos.toFloat()

    // 滚动进度
    private var scrollProgress = startPos.toFloat()

    // 占位文字移动的终点位置
    private var endPos = 0

    // 文案
    private val placeholderText = "我是一行预览文案凑凑字数吧"

    // 滚动文案
    private var lyricText = placeholderText

    // 触摸状态标志
    private var touchFlag = 0

    /**
     * Kept so a new preview can cancel the one still running.
     */
    private var animator: ValueAnimator? = null

    /**
     * lastX and lastY hold the last accepted touch point, which is the reference for the 3px move
     * threshold and the drag offset.
     */
    private var lastX = 0f

    private var lastY = 0f

    /**
     * sumDx and sumDy add up every offset applied to the path, so the editor can read the path's
     * total displacement.
     */
    private var sumDx = 0f

    private var sumDy = 0f

    // path长度测量类
    private var pathMeasure: PathMeasure = PathMeasure(path, false)

    // The editor activities read and set the view's state through these accessors.
    fun getDuration() = duration
    fun setDuration(value: Long) { duration = value }
    /**
     * Returns the same list the view fills while drawing, typed as read-only. Each new stroke's
     * ACTION_DOWN clears it.
     */
    fun getPointList(): List<PointF> = pointList
    fun getPausePos() = pausePos
    fun setPausePos(value: Int) { pausePos = value }
    fun getStartPos() = startPos
    fun setStartPos(value: Int) { startPos = value }
    fun getEndPos() = endPos
    fun setEndPos(value: Int) { endPos = value }
    fun getTouchFlag() = touchFlag
    /**
     * Callers can force a state here. 10 makes onTouchEvent ignore input.
     */
    fun setTouchFlag(value: Int) { touchFlag = value }
    fun getSumDx() = sumDx
    fun setSumDx(value: Float) { sumDx = value }
    fun getSumDy() = sumDy
    fun setSumDy(value: Float) { sumDy = value }
    fun getPath() = path
    fun setPathAlpha(value: Float) { pathAlpha = value }

    /** Where the placeholder text rests, in percent of the path length. */
    fun setTextProgress(progress: Int) { textProgress = progress.toFloat() }

    init {
        //初始化路径画笔
        pathPaint.isAntiAlias = true
        pathPaint.style = Paint.Style.STROKE
        pathPaint.strokeWidth = 5f
        pathPaint.color = Color.BLACK

        //初始化外接矩形画笔
        guidePaint.isAntiAlias = true
        guidePaint.color = Color.GRAY
        guidePaint.style = Paint.Style.STROKE
        guidePaint.strokeWidth = 2f

        //初始化文字画笔
        textPaint.isAntiAlias = true
        textPaint.color = Color.RED
        textPaint.textSize = 28f
    }

    /** 平移路径 */
    fun translatePath(dx: Float, dy: Float) {
        // Both the path and the running sums move by twice the given delta. For example, dx = 5
        // shifts the path 10px and adds 10 to sumDx.
        sumDx += dx * 2
        sumDy += dy * 2
        path.offset(dx * 2, dy * 2)
        path.computeBounds(bounds, false)
        // Pads each side by 10dp, rounded. At density 2.75 that is (27.5 + 0.5).toInt() = 28px.
        bounds.top -= (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        bounds.bottom += (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        bounds.left -= (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        bounds.right += (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        invalidate()
    }

    /**
     * 开始动画
     */
    public fun startAnimation() {
        // With no path drawn there is nothing to slide text along, so only a toast is shown.
        if (touchFlag == 0) {
            ToastUtils.showLongToast("请绘制一条路径再预览")
            return
        }
        // Each preview picks a new lyric.
        lyricText = LyricUtils.randomOtherLyric()
        // 取消动画
        animator?.cancel()
        // 创建动画
        animator = ValueAnimator.ofInt(0, 100)
        // 设置动画插值器
        animator!!.interpolator = AccelerateDecelerateInterpolator()
        // 设置动画时长
        animator!!.duration = duration
        // This is set after the previous animator is cancelled. The old onAnimationCancel resets
        // touchFlag to 1, and that reset must not overwrite state 2.
        touchFlag = 2
        // 设置动画更新监听器
        animator!!.addUpdateListener {
            val animatedValue = (it.animatedValue as Int).toFloat()
            // The first 30 percent of the run fades the placeholder and moves it from pausePos to
            // endPos. The remaining 70 percent scrolls the lyric from startPos back to pausePos.
            // For example, at 65, f = 35/70 = 0.5, so scrollProgress = 50 - 30*0.5 = 35 and
            // textAlpha = 217.5.
            if (animatedValue >= threshold) {
                textProgress = 0f
                pathAlpha = 0f
                val f = (animatedValue - threshold) / (100 - threshold)
                scrollProgress = startPos - (startPos - pausePos) * f
                textAlpha = (75 * f + 180)
            } else {
                // For example, at 15, f = 0.5, so textProgress = 20 - 20*0.5 = 10 and pathAlpha =
                // 127.5.
                val f = animatedValue / threshold
                textProgress = pausePos - (pausePos - endPos) * f
                pathAlpha = 255f - 255f * f
            }
            invalidate()
        }

        // 设置动画监听器
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Ending and cancelling both return to the drawn state, with the text at its resting
            // positions.
            override fun onAnimationEnd(animation: Animator) {
                touchFlag = 1
                textProgress = pausePos.toFloat()
                scrollProgress = startPos.toFloat()
            }

            override fun onAnimationCancel(animation: Animator) {
                touchFlag = 1
                textProgress = pausePos.toFloat()
                scrollProgress = startPos.toFloat()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator!!.start()
    }

    /**
     * 设置外部传入的path，并按给定偏移量平移。
     */
    public fun setPath(path: Path, dx: Float, dy: Float) {
        // The given path is copied into the view's own Path. The sums are replaced, not added to,
        // so they equal the initial offset.
        this.path.reset()
        this.path.addPath(path)
        this.path.offset(dx, dy)
        sumDx = dx
        sumDy = dy
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path changes on every draw and drag, so its length is measured again each frame.
        pathMeasure.setPath(path, false)
        canvas.drawPath(path, pathPaint)
        // This is the idle view of a drawn path. For example, with textProgress 20 and a path
        // length of 800px, the placeholder starts 160px along the path. Nothing is drawn when
        // textProgress equals endPos.
        if (touchFlag == 1) {
            textPaint.alpha = 255
            canvas.drawRect(bounds, guidePaint)
            if (textProgress != endPos.toFloat()) {
                canvas.drawTextOnPath(placeholderText, path, pathMeasure.length * (textProgress / 100), 0f, textPaint)
            }
        }
        // 动画中
        if (touchFlag == 2) {
            // During the second phase textProgress is 0 and pathAlpha is 0, so this still draws,
            // but fully transparent.
            if (textProgress < pausePos) {
                textPaint.alpha = pathAlpha.toInt()
                canvas.drawTextOnPath(placeholderText, path, pathMeasure.length * (textProgress / 100), 0f, textPaint)
            }
            // The lyric stays hidden until the animation passes the threshold and scrollProgress
            // drops below startPos.
            if (scrollProgress < startPos) {
                textPaint.alpha = textAlpha.toInt()
                canvas.drawTextOnPath(lyricText, path, pathMeasure.length * (scrollProgress / 100), 0f, textPaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // State 10 consumes the event without changing anything.
        if (touchFlag == 10) {
            return true
        }
        // Any touch restores the placeholder's alpha and resting position. In state 2 no branch
        // below matches, so only this reset and the redraw apply.
        pathAlpha = 255f
        textProgress = pausePos.toFloat()
        when (touchFlag) {
            0 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new stroke throws away the previous path and its points.
                        path.reset()
                        pointList.clear()
                        val x = event.x
                        val y = event.y
                        pointList.add(PointF(x, y))
                        lastX = x
                        lastY = y
                        path.moveTo(x, y)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val x2 = event.x
                        val y2 = event.y
                        val dx = abs(x2 - lastX)
                        val dy = abs(y2 - lastY)
                        // A move under 3px on both axes is ignored. lastX and lastY stay put, so
                        // small moves add up until one passes the threshold.
                        if (dx >= 3 || dy >= 3) {
                            pointList.add(PointF(x2, y2))
                            val preX = lastX
                            val preY = lastY
                            // The previous point is the control point and the midpoint is the end
                            // point. This joins the segments into a smooth curve instead of
                            // straight lines.
                            val cx = (x2 + preX) / 2
                            val cy = (y2 + preY) / 2
                            path.quadTo(preX, preY, cx, cy)
                            lastX = x2
                            lastY = y2
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // 结束绘制
                        touchFlag = 1
                        path.computeBounds(bounds, false)
                        bounds.top -= (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        bounds.bottom += (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        bounds.left -= (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        bounds.right += (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    }
                }
            }

            1 -> {
                when (event.action) {
                    // In state 1 a touch drags the whole path. ACTION_DOWN only records the start
                    // point.
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.x
                        lastY = event.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val x = event.x
                        val y = event.y
                        val dx = x - lastX
                        val dy = y - lastY
                        // Here the raw delta is applied, unlike translatePath, which doubles it.
                        if (abs(dx) >= 3 || abs(dy) >= 3) {
                            sumDx += dx
                            sumDy += dy
                            path.offset(dx, dy)
                            path.computeBounds(bounds, false)
                            bounds.top -= (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                            bounds.bottom += (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                            bounds.left -= (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                            bounds.right += (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                            lastX = x
                            lastY = y
                        }
                        invalidate()
                    }
                }
            }
        }
        invalidate()
        return true
    }
}
