/*
 * Reads a media notification's custom content view by inflating it into a throwaway FrameLayout,
 * then picks children of its second child by fixed index: two text views, a play/pause image, an
 * album-art image and two control views. These feed lyric search, a playing/paused flag, the
 * record view and the ActionRegistry callbacks, in that order. A missing view stops processing
 * early, and every exception is swallowed. drawableToBitmap turns the image drawables into bitmaps
 * so their pixels can be read.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R
import app.media.ActionRegistry
import app.util.ToastUtils

suspend fun NotifyUtils.dealWithNewOppo(
    notification: Notification,
    config: MusicConfig
) {
    try {
        if (notification.extras.containsKey("android.contains.customView") && notification.extras.getBoolean(
                "android.contains.customView"
            )
        ) {
            // apply() inflates the RemoteViews; the result is null when the notification has no
            // contentView, which then ends processing at the next line.
            val view: ViewGroup? = notification.contentView?.apply(
                mContext,
                FrameLayout(mContext)
            ) as ViewGroup?
            val mNotifyContent = view?.getChildAt(1) as ViewGroup? ?: return
            if (config.isLyric) {
                // Child 4 is passed as the position text and child 5 as the name text, in that
                // order, to searchLyric.
                val currentPosition =
                    mNotifyContent.getChildAt(4) as TextView? ?: return
                val name =
                    mNotifyContent.getChildAt(5) as TextView? ?: return
                SearchUtils.searchLyric(
                    config,
                    name.text.toString(),
                    currentPosition.text.toString(),
                    "com.heytap.music"
                )
            } else {
                LyricUtils.removeLyric()
            }
            val action =
                mNotifyContent.getChildAt(2) as ImageView?
            val actionBitmap = action?.drawable?.let { drawableToBitmap(it) }
            // The flag is true only when the icon's centre pixel is fully transparent, for example
            // pixel (24, 24) of a 48x48 icon; a missing image or drawable gives null, which
            // compares false.
            updateMusicStatus(
                actionBitmap?.getPixel(
                    actionBitmap.width / 2,
                    actionBitmap.height / 2
                ) == 0
            )
            if (!config.isRecord) {
                MusicFloatUtils.removeRecordView()
            } else {
                // Returning here also skips all action registration below.
                val albumArt =
                    mNotifyContent.getChildAt(0) as ImageView? ?: return
                showMusicRecord(
                    albumArt.drawable?.let { drawableToBitmap(it) },
                    config
                )
            }
            // All four callbacks are cleared so lambdas from an earlier notification cannot still
            // fire.
            if (!config.isRecord && config.touchEnable != 1) {
                ActionRegistry.apply { nextAction = null; previousAction = null; playPauseAction = null; openAction = null }
                return
            }
            ActionRegistry.setActions(openAction = {
                notification.contentIntent.send()
            })

            val jump: View? =
                mNotifyContent.getChildAt(1)
            if (jump != null) {
                ActionRegistry.setActions(previousAction = {
                    if (jump.isClickable) {
                        jump.performClick()
                    } else {
                        ToastUtils.showShortToastRes(R.string.b_toolbar_oppo_control)
                    }
                })
            }
            val next: View? = mNotifyContent.getChildAt(3)
            if (next != null) {
                // The lambda is passed positionally as the first parameter of setActions, unlike
                // the named calls around it.
                ActionRegistry.setActions({
                    if (next.isClickable) {
                        next.performClick()
                    } else {
                        ToastUtils.showShortToastRes(R.string.b_toolbar_oppo_control)
                    }
                })
            }
            if (action != null) {
                // Unlike the previous and next controls, this click is sent without checking
                // isClickable.
                ActionRegistry.setActions(playPauseAction = { action.performClick() })
            }
        }
    } catch (ignored: Exception) {
    }
}

// Drawables without an intrinsic size are rendered into a 1x1 bitmap.
private fun drawableToBitmap(drawable: Drawable): Bitmap {
    // The drawable's own bitmap is returned instead of being redrawn.
    if (drawable is BitmapDrawable && drawable.bitmap != null) {
        return drawable.bitmap
    }
    val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
        Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    } else {
        Bitmap.createBitmap(
            1,
            1,
            Bitmap.Config.ARGB_8888
        )
    }
    val canvas = Canvas(bitmap)
    // Bounds are set to the canvas size so the drawable fills the whole bitmap when drawn.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
