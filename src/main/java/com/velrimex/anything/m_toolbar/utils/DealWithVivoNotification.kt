/*
 * Reads playback state from a notification with empty title and text by inflating its content
 * RemoteViews and reading child views at fixed indexes. MusicConfig flags decide whether the
 * record view is shown, button clicks are registered in ActionRegistry and lyrics are searched, or
 * whether each is removed or cleared. Any exception ends the call silently, skipping every later
 * step.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.media.ActionRegistry
import com.velrimex.anything.m_toolbar.bean.MusicConfig

suspend fun dealWithVivoNotification(sbn: Notification, config: MusicConfig) {
    try {
        val notifyContent = sbn.extras.getString(Notification.EXTRA_TEXT)
        val notifyTitle = sbn.extras.getString(Notification.EXTRA_TITLE)
        // Only notifications without text and title are handled here
        if (!notifyContent.isNullOrEmpty() || !notifyTitle.isNullOrEmpty())
            return

        // Notifications without a content view are ignored.
        val remoteViews = sbn.contentView ?: return
        val context = NotifyUtils.mContext
        // Inflating under a throwaway parent yields a view tree readable by child index; a
        // non-ViewGroup result throws into the catch.
        val layout = remoteViews.apply(context, FrameLayout(context)) as ViewGroup? ?: return

        if (config.isRecord) {
            // The first child's image is taken as the cover; null is passed on when it is missing.
            val cover = (layout.getChildAt(0) as ImageView?)?.drawable?.toBitmap()
            NotifyUtils.showMusicRecord(cover, config)
        } else {
            MusicFloatUtils.removeRecordView()
        }

        // The fourth child holds the button row; its second, fourth and fifth images become the
        // previous, play/pause and next actions.
        val buttons = layout.getChildAt(3) as LinearLayout?
        val playButton = buttons?.getChildAt(3) as ImageView?
        // The state is read from the center pixel of the play button icon
        val isPlaying = playButton?.drawable?.toBitmap()?.let {
            // For a 48×48 icon the pixel at (24, 24) is read; a missing button or drawable leaves
            // isPlaying false.
            it.getPixel(it.width / 2, it.height / 2) == Color.TRANSPARENT
        } == true
        NotifyUtils.updateMusicStatus(isPlaying)

        // Open and button actions are registered only when the record view is on or touch is
        // enabled.
        if (config.isRecord || config.touchEnable == 1) {
            ActionRegistry.setActions(openAction = SendContentIntentAction(sbn))
            if (buttons != null){
                (buttons.getChildAt(1) as ImageView?)?.let {
                    ActionRegistry.setActions(previousAction = ImageClickAction(it))
                }
                (buttons.getChildAt(4) as ImageView?)?.let {
                    ActionRegistry.setActions(nextAction = ImageClickAction(it))
                }
                playButton?.let { ActionRegistry.setActions(playPauseAction = ImageClickAction(it)) }
            }
        }else{
            // Otherwise all four registry actions are cleared so no earlier handlers stay
            // registered.
            ActionRegistry.nextAction = null
            ActionRegistry.previousAction = null
            ActionRegistry.playPauseAction = null
            ActionRegistry.openAction = null
        }

        if (config.isLyric) {
            // Title and text are read from the second child's first two TextViews; any missing
            // view ends the call without searching.
            val rel = layout.getChildAt(1) as RelativeLayout? ?: return
            val title = (rel.getChildAt(0) as TextView? ?: return).text.toString()
            val text = (rel.getChildAt(1) as TextView? ?: return).text.toString()
            SearchUtils.searchLyric(config, text, title, "com.android.bbkmusic")
        } else {
            LyricUtils.removeLyric()
        }

    } catch (e: Exception) {
        // errors are ignored
    }
}

// Uses the bitmap of a BitmapDrawable, otherwise draws the drawable into a new bitmap
private fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) return bitmap
    val result = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    } else {
        // Drawables without a positive intrinsic size get a 1×1 bitmap, so the centre check reads
        // (0, 0).
        Bitmap.createBitmap(
            1,
            1,
            Bitmap.Config.ARGB_8888
        )
    }
    val canvas = Canvas(result)
    // Bounds must cover the canvas or the drawable draws nothing into the bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return result
}
