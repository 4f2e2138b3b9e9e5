/*
 * Reads a music notification, feeds its title and text extras to the lyric search tagged with
 * "cn.kuwo.player", then inflates a local copy of its expanded custom view and walks it by fixed
 * child indices. The cover image becomes a bitmap for the record view. Actions are registered with
 * ActionRegistry as each needed control view is found. A pixel of the play icon decides the status
 * passed to NotifyUtils. A missing view ends the walk early and any exception is swallowed, so
 * steps already done stay in effect.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import app.media.ActionRegistry

suspend fun dealWithKuWo(
    config: MusicConfig,
    notification: Notification,
) {
    try {
        if (config.isLyric) {
            // Lyric text comes from the text extra and the song name from the title extra; either
            // may be null.
            val lyric = notification.extras.getString("android.text")
            val currentName = notification.extras.getString("android.title")
            SearchUtils.searchLyric(
                config,
                lyric,
                currentName,
                "cn.kuwo.player",
            )
        } else {
            LyricUtils.removeLyric()
        }
        if (notification.extras.containsKey("android.contains.customView")) {
            if (notification.extras.getBoolean("android.contains.customView")) {
                // The lyric step above has already run, so a notification without an expanded view
                // only updates lyrics.
                val bigContentView = notification.bigContentView ?: return
                // RemoteViews.apply inflates a fresh copy of the expanded layout under a throwaway
                // FrameLayout, so the walk below reads views without touching the posted
                // notification.
                val bigContentViewGroup: ViewGroup =
                    bigContentView.apply(
                        NotifyUtils.mContext,
                        FrameLayout(NotifyUtils.mContext),
                    ) as ViewGroup? ?: return
                if (config.isRecord) {
                    // Child 0 of the inflated root holds the cover ImageView at its own index 0;
                    // an index out of range yields null, while a view of another type throws and
                    // lands in the catch.
                    val mContentView = bigContentViewGroup.getChildAt(0) as RelativeLayout?
                    var bitmap: Bitmap? = null
                    val imageView = mContentView?.getChildAt(0) as ImageView?
                    val drawable = imageView?.drawable
                    // A null drawable leaves the bitmap null, and that null is still passed to
                    // showMusicRecord.
                    if (drawable != null) {
                        if (drawable is BitmapDrawable && drawable.bitmap != null) {
                            bitmap = drawable.bitmap
                        } else {
                            val newBitmap =
                                if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
                                    Bitmap.createBitmap(
                                        1,
                                        1,
                                        Bitmap.Config.ARGB_8888,
                                    )
                                } else {
                                    Bitmap.createBitmap(
                                        drawable.intrinsicWidth,
                                        drawable.intrinsicHeight,
                                        Bitmap.Config.ARGB_8888,
                                    )
                                }
                            val canvas = Canvas(newBitmap)
                            // Bounds match the canvas so the drawable fills the whole bitmap, for
                            // example 120x120 for a 120x120 cover.
                            drawable.setBounds(0, 0, canvas.width, canvas.height)
                            drawable.draw(canvas)
                            bitmap = newBitmap
                        }
                    }
                    NotifyUtils.showMusicRecord(bitmap, config)
                } else {
                    MusicFloatUtils.removeRecordView()
                }
                // The open action is registered before any control lookup, so it survives an
                // early return below.
                ActionRegistry.setActions(openAction = KuWoContentIntentAction(notification))
                // Child 1 of the root is the control area; its child 2 is the row whose children
                // 2, 4 and 6 are taken as previous, play and next.
                val mControlView: RelativeLayout =
                    bigContentViewGroup.getChildAt(1) as RelativeLayout? ?: return
                val controlRow: LinearLayout =
                    mControlView.getChildAt(2) as LinearLayout? ?: return
                val layoutPrevious = controlRow.getChildAt(2) as FrameLayout?
                if (layoutPrevious != null) {
                    ActionRegistry.setActions(previousAction = KuWoPreviousUnsupportedToast)
                }
                val layoutNext = controlRow.getChildAt(6) as FrameLayout?
                if (layoutNext != null) {
                    ActionRegistry.setActions(nextAction = KuWoNextUnsupportedToast)
                }

                // The play button icon is read to derive the playback state
                val layoutPlay = controlRow.getChildAt(4) as FrameLayout? ?: return
                val playImage = layoutPlay.getChildAt(0) as ImageView? ?: return
                // Set only after the play image is found; earlier returns leave the play/pause action
                // unchanged.
                ActionRegistry.setActions(playPauseAction = KuWoPlayUnsupportedToast)
                // The play icon is converted the same way as the cover, including the 1x1
                // fallback. For a 48x48 icon the pixel at (24, 24) is sampled. A null bitmap makes
                // the comparison false.
                var playBitmap: Bitmap? = null
                val playDrawable = playImage.drawable
                if (playDrawable != null) {
                    if (playDrawable is BitmapDrawable && playDrawable.bitmap != null) {
                        playBitmap = playDrawable.bitmap
                    } else {
                        val newBitmap =
                            if (playDrawable.intrinsicWidth <= 0 || playDrawable.intrinsicHeight <= 0) {
                                Bitmap.createBitmap(
                                    1,
                                    1,
                                    Bitmap.Config.ARGB_8888,
                                )
                            } else {
                                Bitmap.createBitmap(
                                    playDrawable.intrinsicWidth,
                                    playDrawable.intrinsicHeight,
                                    Bitmap.Config.ARGB_8888,
                                )
                            }
                        val canvas = Canvas(newBitmap)
                        playDrawable.setBounds(0, 0, canvas.width, canvas.height)
                        playDrawable.draw(canvas)
                        playBitmap = newBitmap
                    }
                }
                // A transparent centre pixel of the icon is taken as the status flag
                NotifyUtils.updateMusicStatus(playBitmap?.getPixel(
                    playBitmap.width / 2,
                    playBitmap.height / 2
                ) == 0)

            }
        }
    } catch (e: Exception) {
        // Failures while reading the notification views are ignored
    }
}
