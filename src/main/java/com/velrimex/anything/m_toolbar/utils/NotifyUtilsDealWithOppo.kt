/*
 * Reads a music notification's expanded custom layout, inflates it locally and walks its children
 * by fixed position. The title texts feed SearchUtils or LyricUtils clears lyrics, the like icon's
 * centre pixel sets the NotifyUtils music status, and the cover image feeds the record view.
 * ActionRegistry then receives open, previous, next and play-pause callbacks that send the
 * notification's intent or click the inflated buttons. Any exception is swallowed, so a different
 * layout keeps the steps already done and skips the rest.
 */
package com.velrimex.anything.m_toolbar.utils

import app.media.ActionRegistry
import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrimex.anything.m_toolbar.bean.MusicConfig

internal suspend fun dealWithOppo(
    notification: Notification,
    musicConfig: MusicConfig
) {
    try {
        // Both checks must pass: the extras key must exist and hold true, otherwise there is no
        // custom view to read.
        if (!notification.extras.containsKey("android.contains.customView")) return
        if (!notification.extras.getBoolean("android.contains.customView")) return
        val remoteViews = notification.bigContentView
        // RemoteViews.apply builds real views inside a throwaway FrameLayout parent; a null
        // bigContentView gives null and nothing below runs.
        val bigContentView = remoteViews?.apply(
            NotifyUtils.mContext,
            FrameLayout(NotifyUtils.mContext)
        )
        if (bigContentView is ViewGroup) {
            // Children are read by index: 0 cover image, 1 and 2 text lines, 3 button row.
            val mainView = bigContentView.getChildAt(1)
            if (mainView is ViewGroup) {
                if (musicConfig.isLyric) {
                    val textView = mainView.getChildAt(1) as? TextView ?: return
                    val songTextView = mainView.getChildAt(2) as? TextView ?: return
                    // Child 2's text is passed before child 1's; keep that order if the indices
                    // change.
                    SearchUtils.searchLyric(
                        musicConfig,
                        songTextView.text.toString(),
                        textView.text.toString(),
                        "com.oppo.music"
                    )
                } else {
                    LyricUtils.removeLyric()
                }
                val buttonRow = mainView.getChildAt(3)
                if (buttonRow is ViewGroup) {
                    // These are unchecked casts, so a child that is not a ViewGroup throws and the
                    // outer catch ends the whole update.
                    val downLinear = buttonRow.getChildAt(2) as ViewGroup?
                    val likeImageView =
                        downLinear
                            ?.getChildAt(0) as ImageView?

                    // Centre pixel of the like icon; 0 means fully transparent
                    val drawable = likeImageView?.drawable
                    val bit = drawable?.toBitmap()
                    val isLikePixel = bit?.getPixel(
                        (bit.width / 2),
                        (bit.height / 2)
                    )
                    // A missing drawable leaves isLikePixel null, which is not 0, so false is
                    // reported.
                    NotifyUtils.updateMusicStatus(isLikePixel == 0)

                    if (!musicConfig.isRecord) {
                        MusicFloatUtils.removeRecordView()
                    } else {
                        val cdImageView =
                            mainView.getChildAt(0) as? ImageView ?: return
                        NotifyUtils.showMusicRecord(cdImageView.drawable?.toBitmap(), musicConfig)
                    }

                    // Without the record view and with touchEnable other than 1, all four actions
                    // are cleared and registration stops.
                    if (!musicConfig.isRecord && musicConfig.touchEnable != 1) {
                        ActionRegistry.nextAction = null
                        ActionRegistry.previousAction = null
                        ActionRegistry.playPauseAction = null
                        ActionRegistry.openAction = null
                        return
                    }

                    ActionRegistry.setActions(openAction = { notification.contentIntent.send() })

                    val previousLinear = buttonRow.getChildAt(1) as ViewGroup?
                    val previousImageView =
                        previousLinear?.getChildAt(0) as ImageView?
                    previousImageView?.let {
                        // Clicking the inflated copy runs whatever click handling RemoteViews
                        // attached during apply.
                        ActionRegistry.setActions(previousAction = { it.performClick() })
                    }

                    val nextLinear = buttonRow.getChildAt(3) as ViewGroup?
                    val nextImageView =
                        nextLinear?.getChildAt(0) as ImageView?
                    nextImageView?.let {
                        ActionRegistry.setActions(nextAction = { it.performClick() })
                    }

                    likeImageView?.let {
                        ActionRegistry.setActions(playPauseAction = { it.performClick() })
                    }
                }
            }
        }
    } catch (e: Exception) {
    }
}

/**
 * A BitmapDrawable that has a bitmap is returned as is; anything else is drawn into a new
 * ARGB_8888 bitmap, for example 48 by 48 for a 48 by 48 intrinsic size, or 1 by 1 when either
 * intrinsic size is -1.
 */
private fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        val bd = bitmap
        if (bd != null) return bd
    }
    val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
