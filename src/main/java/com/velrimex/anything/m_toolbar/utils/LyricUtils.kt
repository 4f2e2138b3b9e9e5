package com.velrimex.anything.m_toolbar.utils

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util.AppContextHolder
import app.util.KvStore
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.widgets.ComplexTextView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 悬浮歌词窗口：按 MusicConfig 放在状态栏上方，跟着歌曲进度换行。窗口用应用的 WindowManager
 * （悬浮窗权限），无障碍服务连上后改用服务的 WindowManager。
 */
object LyricUtils {

    class State {
        /** False while the lyric is concealed (screen off, burn-in guard, paused). */
        var isShow = true
    }

    val state = State()
    val lyricAttached = AtomicBoolean(false)
    /**
     * This becomes the accessibility overlay once windowManager is assigned; attachLyric resets it
     * to the application overlay.
     */
    private var windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    /** Set by the accessibility service to its own window manager (accessibility overlay). */
    var windowManager: WindowManager? = null
        set(value) {
            field = value
            windowType = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        }

    val lyricView: ComplexTextView by lazy { ComplexTextView(AppContextHolder.context) }
    private val params = WindowManager.LayoutParams()
    private var hiddenByPause = false

    private val samples = listOf(
        "我是一行预览歌词", "风吹过耳边的旋律", "把心事唱给你听", "城市的灯火一盏盏亮起",
        "你说晚安的时候", "那年夏天的蝉鸣", "慢慢走过这条长街", "等一场不会停的雨"
    )

    /** Uses the context's window manager (overlay permission); a shown lyric moves over to it. */
    fun attachLyric(context: Context) {
        // Read before removeWindow clears the flag, so a lyric that was shown is added again on
        // the new manager.
        val shown = lyricAttached.get()
        removeWindow()
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Assigning windowManager above flips the type to accessibility overlay, so the type is
        // set back here.
        windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        if (shown) addWindow()
    }

    /**
     * Shows the lyric window placed and styled by config. lyric, when given, is shown at once;
     * isSetting marks a preview from the settings screens; reInflate adds the window afresh.
     */
    fun showLyric(
        context: Context? = null,
        lyric: String? = null,
        config: MusicConfig,
        isSetting: Boolean = false,
        reInflate: Boolean = false
    ) {
        // A context is only needed the first time, while no window manager is set.
        if (windowManager == null) attachLyric(context ?: AppContextHolder.context)
        if (reInflate) removeWindow()
        lyricView.applyStyle(config)
        params.apply {
            type = windowType
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                (if (config.touchEnable == 1 && !isSetting) 0 else WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            gravity = Gravity.TOP or Gravity.START
            x = config.lyricStart
            y = config.lyricTop
            // With a minimum width set, the window wraps its content and lyricWidth caps the view
            // through maxWidth instead.
            width = if (config.lyricMinWidth > 0) WindowManager.LayoutParams.WRAP_CONTENT else config.lyricWidth
            height = config.lyricHeight
        }
        if (config.lyricMinWidth > 0) lyricView.maxWidth = config.lyricWidth
        // The attached flag keeps the same view from being added twice; a shown window is only
        // updated.
        if (lyricAttached.get()) windowManager?.updateViewLayout(lyricView, params) else addWindow()
        lyric?.let { lyricView.showLine(it) }
    }

    /** The timed lines of the song that started at startTime (wall clock, ms). */
    fun loadLyrics(startTime: Long, lyrics: List<LyricInfo>) {
        lyricView.setLyrics(startTime, lyrics)
    }

    /** Holds the line while not playing; with "isPauseHide" the lyric is hidden meanwhile. */
    fun pauseLyric(isPlaying: Boolean) {
        lyricView.setPlaying(isPlaying)
        // Only a visible lyric is hidden on pause, so one concealed for another reason is not
        // revealed when play resumes.
        if (!isPlaying && KvStore.getBoolean("isPauseHide", false) && state.isShow) {
            concealLyric()
            hiddenByPause = true
        } else if (isPlaying && hiddenByPause) {
            revealLyric()
        }
    }

    /** Takes the window away and stops following the song. */
    fun removeLyric() {
        lyricView.stop()
        removeWindow()
    }

    fun concealLyric() {
        state.isShow = false
        lyricView.visibility = View.INVISIBLE
    }

    fun revealLyric() {
        state.isShow = true
        hiddenByPause = false
        lyricView.visibility = View.VISIBLE
    }

    /** Shows a line at once (a tip, or a sample for the chosen animation). */
    fun showTip(text: String) {
        lyricView.showLine(text)
    }

    fun randomLyric(): String = samples.random()

    /** A sample line other than the one shown now, so a change animation has something to do. */
    fun randomOtherLyric(): String = samples.filter { it != lyricView.text.toString() }.random()

    fun sampleText(): String = samples[0]

    /** Plays sample lines (one every 3 s) with the given line count, line spacing and offset. */
    fun showRandomLyrics(lines: Int, middle: Int, offset: Int) {
        lyricView.shownLines = lines.coerceAtLeast(1)
        lyricView.middle = middle
        lyricView.offset = offset
        lyricView.applyLines()
        // Sample i starts at i × 3000 ms, so the fourth sample starts 9000 ms from now.
        loadLyrics(System.currentTimeMillis(), samples.shuffled().mapIndexed { i, s -> LyricInfo(i * 3000L, s) })
    }

    /** Seconds as m:ss, e.g. 215 gives "3:35". */
    fun formatTime(seconds: Long): String = "%d:%02d".format(seconds / 60, seconds % 60)

    private fun addWindow() {
        val wm = windowManager ?: return
        // The type is set again because windowType may have changed since params were last filled.
        params.type = windowType
        try {
            wm.addView(lyricView, params)
            lyricAttached.set(true)
        } catch (e: Exception) {
            // no overlay permission: nothing is shown
        }
    }

    private fun removeWindow() {
        // getAndSet turns a second removal into a no-op, and a failing removeView still leaves the
        // flag cleared.
        if (lyricAttached.getAndSet(false)) {
            try {
                windowManager?.removeView(lyricView)
            } catch (e: Exception) {
            }
        }
    }
}
