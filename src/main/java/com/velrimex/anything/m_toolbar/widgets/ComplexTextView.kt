package com.velrimex.anything.m_toolbar.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.media.ActionRegistry
import app.media.ScreenshotCapturer
import app.text.effect.CharFadeAnimator
import app.text.effect.PathTextAnimator
import app.text.effect.SvgPathTextAnimator
import app.text.effect.TextAnimator
import app.text.effect.TypewriterAnimator
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.bean.MusicConfig

/**
 * 悬浮歌词控件：按 MusicConfig 的样式绘制当前歌词行，按歌曲进度换行，换行时播放 lyricAnimation 选中的动画
 * （1 打字机、2 逐字淡入、7 路径穿梭、8 SVG 路径，其余直接换字）。
 */
@SuppressLint("ViewConstructor")
class ComplexTextView(context: Context) : AppCompatTextView(context) {

    /** The config the view is styled from (BarAccessService reads it as the chameleon mode). */
    var style: MusicConfig = MusicConfig()
        /**
         * Replaced only through applyStyle.
         */
        private set
    var animator: TextAnimator? = null
        private set

    // 多行预览参数：显示行数、行间距、时间偏移（单位 100 ms）
    var shownLines = 1
    var middle = 0
    var offset = 0

    private var lyrics: List<LyricInfo> = emptyList()
    private var lineIndex = -1
    private var playing = true
    private var basePosition = 0L // 歌曲进度 (ms) at baseUptime
    private var baseUptime = 0L
    /**
     * Ticks run on the main looper, where the view may be changed.
     */
    private val tickHandler = Handler(Looper.getMainLooper())
    private val ticker = Runnable { tick() }

    /** Applies the config's text and background style and picks the change animation. */
    fun applyStyle(config: MusicConfig) {
        style = config
        // At least one line is shown, even if the config holds zero or less.
        shownLines = config.lyricLines.coerceAtLeast(1)
        middle = config.lyricMiddle
        offset = config.lyricOffset
        setTextSize(TypedValue.COMPLEX_UNIT_PX, config.lyricSize.toFloat())
        setTextColor(config.lyricColor)
        // Styles 0 to 3 are normal, bold, italic and bold italic; other values are clamped.
        setTypeface(Typeface.DEFAULT, config.lyricStyle.coerceIn(0, 3))
        // lyricSpacing is in hundredths of an em: 10 gives 0.1.
        letterSpacing = config.lyricSpacing / 100f
        // lyricShift 4 gives a skew of -0.2, which leans the text right.
        paint.textSkewX = -config.lyricShift / 20f
        // lyricAlpha is a transparency percent: 25 gives alpha 0.75.
        alpha = 1 - config.lyricAlpha / 100f
        setShadowLayer(config.shaderRadius.toFloat(), config.shaderOffsetX.toFloat(), config.shaderOffsetY.toFloat(), config.shaderColor)
        setPadding(config.startPadding, config.topPadding, config.endPadding, config.bottomPadding)
        applyLines()
        val min = config.lyricMinWidth
        minWidth = min
        gravity = GRAVITIES[(if (min > 0) config.lyricMinGravity else config.lyricGravity).coerceIn(0, 8)]
        // 歌词类型：0 跑马灯滚动，1 末尾省略，其他 截断
        ellipsize = when (config.lyricShowType) {
            0 -> TextUtils.TruncateAt.MARQUEE
            1 -> TextUtils.TruncateAt.END
            else -> null
        }
        // -1 repeats the marquee forever; the marquee only scrolls while the view is selected.
        marqueeRepeatLimit = -1
        isSelected = true
        background = GradientDrawable(
            ORIENTATIONS[config.bgGradientType.coerceIn(0, 3)],
            intArrayOf(config.lyricBgColor, config.lyricBgEndColor)
        ).apply {
            val r = floatArrayOf(
                config.startTopRadius.toFloat(), config.endTopRadius.toFloat(),
                config.endBottomRadius.toFloat(), config.startBottomRadius.toFloat()
            )
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left.
            cornerRadii = floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3])
            if (config.bgStrokeWidth > 0) setStroke(config.bgStrokeWidth, config.bgStrokeColor)
        }
        // Rebuilt here because the colours can change without any change in size.
        updateShader(width, height)
        animator?.reset()
        animator = when (config.lyricAnimation) {
            1 -> TypewriterAnimator()
            2 -> CharFadeAnimator()
            7 -> PathTextAnimator()
            8 -> SvgPathTextAnimator()
            else -> null
        }?.also { it.init(this, config) }
        invalidate()
    }

    /** The preview's line count, line spacing and time offset. */
    fun applyLines() {
        // A single line turns on single-line mode, which the marquee needs.
        isSingleLine = shownLines <= 1
        maxLines = shownLines
        setLineSpacing(middle.toFloat(), 1f)
    }

    /** Shows a line now, through the change animation when one is chosen. */
    fun showLine(line: String, duration: Long = 3000L) {
        val a = animator
        if (a != null) a.animateText(line, duration) else text = line
        // 变色龙模式 1：每次换行按背后的屏幕取色
        if (style.chameleon == 1) ScreenshotCapturer.captureScreen()
    }

    /** Loads timed lines; startTime is the wall-clock time (ms) at which the song was at 0. */
    fun setLyrics(startTime: Long, list: List<LyricInfo>) {
        // Sorting lets indexOfLast in tick find the latest line that has started.
        lyrics = list.sortedBy { it.startTime }
        lineIndex = -1
        // The song's position now: a song that started 5000 ms ago gives 5000.
        basePosition = System.currentTimeMillis() - startTime
        // From here progress is measured in uptime, so changes to the wall clock do not shift the
        // lines.
        baseUptime = SystemClock.uptimeMillis()
        tick()
    }

    /** The song is at position (ms); seek shows that position's line at once. */
    fun updateTime(position: Long, seek: Boolean) {
        basePosition = position
        baseUptime = SystemClock.uptimeMillis()
        // Forgetting the shown line makes tick show the line again even when the index is
        // unchanged.
        if (seek) lineIndex = -1
        tick()
    }

    /** Holds the line while paused and goes on from the same place when playing again. */
    fun setPlaying(isPlaying: Boolean) {
        if (playing == isPlaying) return
        // position() adds the offset, so it is taken off here; the base holds the position without
        // the offset.
        basePosition = position() - offset * 100L
        baseUptime = SystemClock.uptimeMillis()
        playing = isPlaying
        tick()
    }

    /** Stops following the song (the window was taken away). */
    fun stop() {
        tickHandler.removeCallbacks(ticker)
        lyrics = emptyList()
        lineIndex = -1
    }

    private fun position(): Long =
        basePosition + (if (playing) SystemClock.uptimeMillis() - baseUptime else 0L) + offset * 100L

    private fun tick() {
        tickHandler.removeCallbacks(ticker)
        if (lyrics.isEmpty()) return
        val pos = position()
        val index = lyrics.indexOfLast { it.startTime <= pos }
        if (index != lineIndex && index >= 0) {
            lineIndex = index
            val next = lyrics.getOrNull(index + 1)?.startTime
            showLine(
                lyrics.subList(index, (index + shownLines).coerceAtMost(lyrics.size)).joinToString("\n") { it.text ?: "" },
                if (next != null) next - lyrics[index].startTime else 3000L
            )
        }
        val next = lyrics.getOrNull(index + 1) ?: return
        // Waits until the next line starts; while paused nothing is scheduled, and setPlaying
        // starts the ticking again.
        if (playing) tickHandler.postDelayed(ticker, next.startTime - pos)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader(w, h)
    }

    // 文字渐变：0 横向，1 纵向；起止色相同时不用渐变
    private fun updateShader(w: Int, h: Int) {
        // Width is 0 before layout; onSizeChanged builds the gradient later.
        paint.shader = if (style.lyricColor == style.lyricEndColor || w == 0) null else LinearGradient(
            0f, 0f, if (style.textGradientType == 1) 0f else w.toFloat(), if (style.textGradientType == 1) h.toFloat() else 0f,
            style.lyricColor, style.lyricEndColor, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        val a = animator
        // A running animator draws the whole text itself.
        if (a != null && a.started) {
            a.draw(canvas)
            return
        }
        if (style.lyricOutline > 0) {
            // The outline pass paints the glyphs' stroke in the outline colour (a one-colour
            // shader, since onDraw resets the paint colour), then the fill is drawn over it.
            val textShader = paint.shader
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = style.lyricOutline.toFloat()
            paint.shader = LinearGradient(0f, 0f, 1f, 0f, style.lyricOutlineColor, style.lyricOutlineColor, Shader.TileMode.CLAMP)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            paint.shader = textShader
        }
        super.onDraw(canvas)
    }

    // 触摸模式：点击歌词播放/暂停
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without touch mode, events are not consumed.
        if (style.touchEnable != 1) return false
        if (event.action == MotionEvent.ACTION_UP) {
            try {
                // Exceptions from the registered action are dropped so that a tap does not bring
                // the view down.
                ActionRegistry.playPauseAction?.invoke()
            } catch (e: Exception) {
            }
        }
        // Every event is consumed, because a view that ignores DOWN does not receive the UP.
        return true
    }

    companion object {
        /** lyricGravity / lyricMinGravity: 0-2 top start/centre/end, 3-5 middle, 6-8 bottom. */
        val GRAVITIES = intArrayOf(
            Gravity.TOP or Gravity.START, Gravity.TOP or Gravity.CENTER_HORIZONTAL, Gravity.TOP or Gravity.END,
            Gravity.CENTER_VERTICAL or Gravity.START, Gravity.CENTER, Gravity.CENTER_VERTICAL or Gravity.END,
            Gravity.BOTTOM or Gravity.START, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM or Gravity.END
        )

        /** bgGradientType: 0 left to right, 1 top to bottom, 2 and 3 the diagonals. */
        val ORIENTATIONS = arrayOf(
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.TL_BR, GradientDrawable.Orientation.BL_TR
        )
    }
}
