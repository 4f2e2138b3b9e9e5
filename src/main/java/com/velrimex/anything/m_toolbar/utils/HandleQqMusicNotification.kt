/*
 * Reads a music-player notification and passes its controls, playback state, artwork and lyric
 * text to the shared action registry and the toolbar helpers. When the notification has a media
 * session, it reads the action titles and wraps each one as a play/pause, previous or next intent,
 * but only when recording is on. Other notifications that carry only ticker text have their big
 * content view inflated, and the code then walks that view by fixed child positions.
 * drawableToBitmap turns drawables from that view tree into bitmaps for the record artwork and the
 * play-state pixel check. The outer catch swallows any exception, including a failed cast when the
 * layout has an unexpected shape.
 */
package com.velrimex.anything.m_toolbar.utils

import app.util.KvStore
import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import app.media.ActionRegistry
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R

internal suspend fun handleQqMusicNotification(notification: Notification, config: MusicConfig) {
    try {
        val text = notification.extras.getString(Notification.EXTRA_TEXT)
        val title = notification.extras.getString(Notification.EXTRA_TITLE)

        // Notifications with a media session take the action-title path; all others fall through
        // to the inflated-layout path below.
        if (notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
            notification.actions?.let { actions ->
                if (actions.isNotEmpty() && config.isRecord) {
                    // Each matching title overwrites its registry slot, so if two actions share a
                    // title the later one wins.
                    actions.forEach { action ->
                        action?.let {
                            // Play maps to the play/pause slot and reports paused; pause maps to the
                            // same slot and reports playing, since the visible button shows the
                            // opposite state.
                            when (it.title.toString()) {
                                "播放" -> {
                                    val playAction = QQMusicPlayActionIntent(it)
                                    ActionRegistry.setActions(playPauseAction = playAction)
                                    NotifyUtils.updateMusicStatus(false)
                                }
                                "暂停" -> {
                                    val pauseAction = QQMusicPauseActionIntent(it)
                                    ActionRegistry.setActions(playPauseAction = pauseAction)
                                    NotifyUtils.updateMusicStatus(true)
                                }
                                "上一首" -> {
                                    val prevAction = QQMusicPreviousActionIntent(it)
                                    ActionRegistry.setActions(previousAction = prevAction)
                                }
                                "下一首" -> {
                                    val nextAction = QQMusicNextActionIntent(it)
                                    ActionRegistry.setActions(nextAction = nextAction)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Only notifications with an empty text and title but a non-empty ticker are parsed;
            // all others are ignored here.
            if (TextUtils.isEmpty(text) && TextUtils.isEmpty(title) && !TextUtils.isEmpty(notification.tickerText)) {
                var music: String?
                val bigContentView: RemoteViews? = notification.bigContentView
                if (bigContentView == null) return
                // Applying the RemoteViews with a FrameLayout parent gives a real view tree whose
                // children can be read and clicked.
                val layout =
                    bigContentView.apply(NotifyUtils.mContext, FrameLayout(NotifyUtils.mContext)) as ViewGroup?

                if(KvStore.getBoolean("toastStyle",true)){
                    // This toast shows whenever the flag is true or unset, before the layout is
                    // checked at all.
                    ToastUtils.showLongToastRes(R.string.b_toolbar_qq_style)
                }

                // Expected shape: child 0 holds the artwork image, child 1 holds the two text
                // views, and child 2 is the control row.
                if (layout != null && layout.childCount > 2) {
                    val topView = layout.getChildAt(0) as RelativeLayout?
                    if (topView != null) {
                        val imageView = topView.getChildAt(0) as ImageView?
                        val bottomView = layout.getChildAt(2) as LinearLayout?

                        if (config.isLyric) {
                            val middleView = layout.getChildAt(1) as RelativeLayout?
                            if (middleView != null && middleView.childCount > 1) {
                                val firstTextView = middleView.getChildAt(0) as TextView?
                                val secondTextView = middleView.getChildAt(1) as TextView?
                                if (firstTextView != null && secondTextView != null) {
                                    // The second text view is passed as music and the first as the
                                    // following argument to the lyric search.
                                    music = secondTextView.text.toString()
                                    val string = firstTextView.text.toString()
                                    SearchUtils.searchLyric(config, music, string, "com.tencent.qqmusic")
                                }
                            }
                        } else {
                            LyricUtils.removeLyric()
                        }
                        if (!config.isRecord) {
                            MusicFloatUtils.removeRecordView()
                        }
                        // More than three children guarantees that index 3 exists; index 7 may
                        // not, and then its action clicks nothing.
                        if (bottomView != null && bottomView.childCount > 3) {
                            if (config.isRecord) {
                                // drawableToBitmap may return the drawable's own bitmap rather
                                // than a copy.
                                val bitmap = imageView?.drawable?.let { drawable -> drawableToBitmap(drawable) }
                                NotifyUtils.showMusicRecord(bitmap, config)
                            }
                            val childAt3 = ClickChild3Action(bottomView)
                            val childAt7 = ClickChild7Action(bottomView)
                            // The child-3 and child-7 click actions and the content intent are
                            // registered by position, with the third argument left null.
                            ActionRegistry.setActions(childAt3,childAt7,null,QQMusicContentIntent(notification))

                            val stateImage = bottomView.getChildAt(2) as ImageView?
                            if (stateImage != null) {
                                val bitmap = stateImage.drawable?.let { drawable -> drawableToBitmap(drawable) }
                                // Samples the centre pixel; for example, a 48x48 bitmap is read at
                                // (24, 24).
                                val pixel = bitmap?.getPixel(bitmap.width / 2, bitmap.height / 2)

                                ActionRegistry.setActions(playPauseAction = QQMusicPlayClick(stateImage))
                                // A fully transparent centre pixel (ARGB 0) reports true; any
                                // other colour, or no drawable at all (a null pixel), reports
                                // false.
                                NotifyUtils.updateMusicStatus(pixel == 0)
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // failures while reading the notification layout are ignored
    }
}

private fun drawableToBitmap(drawable: Drawable): Bitmap {
    // A BitmapDrawable hands back its existing bitmap, so callers share it rather than receiving a
    // copy.
    if (drawable is BitmapDrawable && drawable.bitmap != null) {
        return drawable.bitmap
    }

    // Drawables with no intrinsic size, which report -1 or 0, are rendered into a 1x1 bitmap
    // instead.
    val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    val canvas = android.graphics.Canvas(bitmap)
    // Without bounds that match the canvas, the drawable would draw into its current bounds, which
    // are empty by default.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
