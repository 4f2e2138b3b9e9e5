/*
 * Keeps one floating record view in a system window. showMusicView builds the RecordView on first
 * use, styles and places it from MusicConfig, and then either adds it or updates its layout,
 * tracked by viewAttached. The window manager starts as the context's own, with the application
 * overlay type, and the setter swaps in another one and its accessibility type. The playing state
 * pauses or resumes the view's rotate animator. removeRecordView detaches the view, cancels that
 * animator and drops the view, so the next show builds a fresh one.
 */
package com.velrimex.anything.m_toolbar.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util.AppContextHolder
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.widgets.RecordView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 悬浮唱片窗口：RecordView 按 MusicConfig 的位置、大小、透明度放在屏幕上，随播放状态转动或停下。
 */
object MusicFloatUtils {

    /**
     * True only after addView succeeded; removeRecordView clears it with getAndSet before
     * removing, so removeView runs at most once per add.
     */
    val viewAttached = AtomicBoolean(false)
    private var windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    /** Set by the accessibility service to its own window manager (accessibility overlay). */
    var windowManager: WindowManager? = null
        set(value) {
            field = value
            // Every assignment switches the type, including the one in initWindowManager, which
            // therefore resets it right afterwards.
            windowType = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        }

    /**
     * Only showMusicView creates it and only removeRecordView clears it; every other method does
     * nothing while it is null.
     */
    var recordView: RecordView? = null
        private set
    /**
     * One params object is reused: each show rewrites all the fields it uses before adding or
     * updating the window.
     */
    private val params = WindowManager.LayoutParams()

    /** Uses the context's window manager (overlay permission). */
    fun initWindowManager(context: Context) {
        // The view is removed first, so removeView goes to the window manager that added it,
        // before that manager is replaced.
        removeRecordView()
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The setter has just set the accessibility overlay type; this puts the application
        // overlay type back.
        windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    }

    /** Shows the record styled and placed by config; preview keeps it from a left swipe. */
    fun showMusicView(ctx: Context? = null, config: MusicConfig, preview: Boolean = false) {
        if (windowManager == null) initWindowManager(ctx ?: AppContextHolder.context)
        val view = recordView ?: RecordView(ctx?.applicationContext ?: AppContextHolder.context).also { recordView = it }
        view.preview = preview
        view.visibility = View.VISIBLE
        view.applyConfig(config)
        // Square window of the record plus a border on each side, e.g. recordSize 100 and
        // borderSize 5 at density 2 give 200 + 10 * 2 = 220 px.
        val size = dp(config.recordSize) + dp(config.borderSize) * 2
        params.apply {
            type = windowType
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            gravity = Gravity.TOP or Gravity.START
            x = config.recordStart
            y = config.recordTop
            width = size
            height = size
            // recordAlpha is a transparency percentage: 30 gives alpha 0.7, 0 fully opaque, 100
            // invisible.
            alpha = 1 - config.recordAlpha / 100f
        }
        if (viewAttached.get()) {
            updateLayout(params)
        } else {
            try {
                // If addView throws, viewAttached stays false, so the next call tries adding
                // again.
                windowManager?.addView(view, params)
                viewAttached.set(true)
            } catch (e: Exception) {
                // no overlay permission: nothing is shown
            }
        }
    }

    fun setRecordBitmap(bitmap: Bitmap?) {
        recordView?.coverBitmap = bitmap
    }

    /** Spins while playing, stops where it is otherwise. */
    fun setAnimationPaused(isPlaying: Boolean) {
        // pause and resume keep the current angle; with no animator nothing happens.
        recordView?.rotateAnimator?.let { if (isPlaying) it.resume() else it.pause() }
    }

    fun updateLayout(params: WindowManager.LayoutParams) {
        val view = recordView ?: return
        if (!viewAttached.get()) return
        try {
            windowManager?.updateViewLayout(view, params)
        } catch (e: Exception) {
        }
    }

    /** Restyles a shown record after a settings change. */
    fun refreshRecordView(config: MusicConfig) {
        val view = recordView ?: return
        // Only a shown record is restyled; it keeps its preview flag, and the null context is fine
        // because the window manager is already set.
        if (viewAttached.get()) showMusicView(null, config, view.preview)
    }

    fun hideRecordView() {
        // INVISIBLE keeps the window attached and in place; only the drawing stops.
        recordView?.visibility = View.INVISIBLE
    }

    fun showRecordView() {
        recordView?.visibility = View.VISIBLE
    }

    /** Hides the record of the song playing so far until the next cover is shown. */
    fun hideExistsPlaying() {
        hideRecordView()
    }

    fun removeRecordView() {
        val view = recordView ?: return
        if (viewAttached.getAndSet(false)) {
            try {
                windowManager?.removeView(view)
            } catch (e: Exception) {
            }
        }
        // The animator is cancelled and the view dropped even when it was not attached.
        view.rotateAnimator?.cancel()
        recordView = null
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation, e.g. 5 at density 2.75 gives
     * 14.25 to 14.
     */
    private fun dp(value: Int) = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
