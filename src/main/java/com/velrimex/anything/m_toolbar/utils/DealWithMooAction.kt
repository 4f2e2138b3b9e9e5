/*
 * Reads a media notification and puts its controls into the shared ActionRegistry by one of two
 * paths. If the notification carries a media session, its actions are matched by their title text.
 * If it has neither title nor text, its expanded custom view is inflated and walked by child index
 * to get song text, artwork and buttons, which drive the lyric search, the record view and the
 * registry. Everything runs in one try block that swallows failures, so a layout that doesn't
 * match leaves earlier steps in place.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R
import kotlinx.coroutines.CoroutineScope
import app.media.ActionRegistry
import app.util.KvStore
import app.util.ToastUtils

class DealWithMooAction(private var notification: Notification, private var config: MusicConfig) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            if (notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
                notification.actions?.let {
                    // With fewer than two actions the registry is left untouched; with two or
                    // more, nothing is registered unless config.isRecord is set.
                    if (it.size >= 2) {
                        if (!config.isRecord){
                            return
                        }
                        for (i in 0..(notification.actions.size - 1)) {
                            notification.actions[i]?.let {
                                // Actions are matched by exact title text and any other title is
                                // ignored. If two actions share a title, the later one overwrites
                                // the earlier registration.
                                when (it.title.toString()) {
                                    "播放暂停" -> {
                                        NotifyUtils.toggleStart(
                                            it,
                                            false,
                                            "mooStartId",
                                            "mooStopId"
                                        )
                                    }
                                    "下一曲" -> {
                                        ActionRegistry.nextAction = MooNextActionSend(it)
                                    }
                                    "上一曲" -> {
                                        ActionRegistry.previousAction = MooPreviousActionSend(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }else if (notification.extras.getString(Notification.EXTRA_TITLE) == null&&notification.extras.getString(Notification.EXTRA_TEXT) == null){
                // The remote view is inflated into a throwaway FrameLayout. Child 0 is read as
                // artwork and child 1 as the layout holding the text and buttons, so any other
                // structure stops at a null cast or is caught.
                notification.bigContentView?.let {
                    (it.apply(NotifyUtils.mContext, FrameLayout(NotifyUtils.mContext)) as ViewGroup)?.let { group ->
                        (group.getChildAt(1) as LinearLayout?)?.let {

                            // The style toast shows on every call that gets here, unless the
                            // stored toastStyle flag is false.
                            if (KvStore.getBoolean("toastStyle", true)) {
                                ToastUtils.showLongToastRes(R.string.b_toolbar_music_style)
                            }

                            if (config.isLyric) {
                                val mSong = (it.getChildAt(0) as TextView?)?.text?.toString()
                                // The second text line is split on '/', so "A/B" becomes "B - A".
                                // Text without a slash passes unchanged, and a missing view gives
                                // an empty string.
                                val twoString = (it.getChildAt(1) as TextView?)?.text?.toString().orEmpty()
                                val splitString = twoString.split("/");
                                var mArtist = twoString
                                if (splitString.size > 1) {
                                    mArtist = splitString[1] + " - " + splitString[0];
                                }
                                SearchUtils.searchLyric(
                                    config,
                                    mArtist,
                                    mSong,
                                    "com.tencent.blackkey"
                                );
                            } else {
                                LyricUtils.removeLyric()
                            }

                            if (!config.isRecord) {
                                MusicFloatUtils.removeRecordView()
                            } else {
                                val drawableToBitmap = (group.getChildAt(0) as ImageView?)?.drawable?.let { it1 -> drawableToBitmap(it1) }
                                NotifyUtils.showMusicRecord(drawableToBitmap, config)
                            }

                            ((it.getChildAt(2) as LinearLayout?)?.let {

                                // Actions are cleared only when the record view is off and
                                // touchEnable is not 1. Otherwise the open action resends the
                                // notification, and the button row's children become previous,
                                // play/pause and next.
                                if (!config.isRecord&&config.touchEnable != 1){
                                    ActionRegistry.nextAction = null
                                    ActionRegistry.previousAction = null
                                    ActionRegistry.openAction = null
                                    ActionRegistry.playPauseAction = null
                                } else {
                                    ActionRegistry.apply {
                                        setActions(openAction = MooNotificationSend(notification))
                                        setActions(previousAction = MooButtonClick1(it))
                                        setActions(playPauseAction = MooButtonClick2(it))
                                        setActions(nextAction = MooButtonClick3(it))
                                    }
                                }

                                (it.getChildAt(2) as ImageView?)?.let {
                                    val drawableToBitmap = it.drawable?.let { it1 -> drawableToBitmap(it1) }
                                    // Passes true only when the center pixel's ARGB value is 0
                                    // (fully transparent). For a 48x48 image, pixel (24,24) is
                                    // checked; a missing drawable passes false.
                                    NotifyUtils.updateMusicStatus(drawableToBitmap?.run { getPixel(width / 2, height / 2) } == 0)
                                }
                            })
                        }
                    }
                }
            }
        } catch (ignored:Exception) { }
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one. Otherwise it draws onto a new
     * ARGB_8888 bitmap of the intrinsic size, or 1x1 when either dimension isn't positive, such as
     * a drawable reporting -1.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) return drawable.bitmap
        }
        val bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(bitmap)
        // Stretches the drawable to fill the bitmap exactly; in the 1x1 case it is drawn into a
        // single pixel.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
