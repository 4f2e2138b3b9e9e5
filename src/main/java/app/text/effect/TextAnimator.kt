package app.text.effect

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.widgets.ComplexTextView

/**
 * 动画
 */
abstract class TextAnimator {
    // 供子类使用（控件、画笔、当前文字、原始文字、文字大小等）
    lateinit var textView: ComplexTextView

    lateinit var paint: TextPaint
    lateinit var oldPaint: TextPaint

    lateinit var text: String
    var oldText: String? = null
    var duration: Long = 0//动画时间
    var textSize: Float = 0f// 当前绘制文字大小
    var progress: Float = 0f// 当前动画进度
    var started = false

    var diffs = mutableListOf<CharDiff>()// 存储差异信息，适用于Diff相关动画

    /**
     * Copies the view's color, size, spacing, shader and typeface into the given paint, and adds
     * the shadow from config.
     */
    fun applyPaint(paint: TextPaint) {
        paint.color = textView.currentTextColor
        paint.textSize = textSize
        paint.letterSpacing = textView.letterSpacing
        paint.shader = textView.paint.shader
        paint.typeface = textView.typeface

        paint.setShadowLayer(
            config.shaderRadius.toFloat(),
            config.shaderOffsetX.toFloat(),
            config.shaderOffsetY.toFloat(),
            config.shaderColor
        )
    }

    /**
     * 默认宽度测量缓存
     */
    var oldCharWidths: MutableList<Float> = mutableListOf()// 旧字符宽度
    var newCharWidths: MutableList<Float> = mutableListOf()// 新字符宽度

    lateinit var config: MusicConfig
    open fun init(textView: ComplexTextView, config: MusicConfig) {
        //初始化
        oldText = ""//第一次进来肯定是空
        this.textView = textView
        // This must be set before the paint is built below, since applyPaint reads the shadow settings from config.
        this.config = config
        text = textView.text.toString()
        textSize = textView.textSize
        this.paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { applyPaint(this) }
        // oldPaint starts as a copy of the configured paint, so old and new text look alike until
        // a subclass changes one of them.
        this.oldPaint = TextPaint(paint)
    }

    open fun animateText(text: String, duration: Long) { // 开始动画前的准备工作
        // 应用配置
        applyPaint(this.paint)
        applyPaint(this.oldPaint)

        started = true;

        // 开始动画
        this.also {
            // 给textView设置字
            textView.text = text
            it.duration = duration//动画时间
            // This must run before it.text = text, which overwrites the text being kept as the previous
            // one.
            it.oldText = it.text
            it.text = text
            it.textSize = textView.textSize
            paint.textSize = textSize
        }.apply {
            // An exception from prepare skips startAnimation and is swallowed. The view is still
            // invalidated.
            try {
                prepare(text)
                startAnimation(text)
            } catch (e: Exception) { // 出错时忽略
            }
            textView.invalidate()
        }
    }

    fun updateProgress(progress: Float) {
        this.progress = progress
        textView.invalidate()
    }

    abstract fun prepare(text: String)///准备工作

    abstract fun startAnimation(text: String)///启动动画

    abstract fun draw(canvas: Canvas)///画到Canvas

    abstract fun reset()///重置
}
