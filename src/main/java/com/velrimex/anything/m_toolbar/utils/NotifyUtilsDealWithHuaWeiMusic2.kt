/*
 * Inflates a music notification's expanded layout into a detached view tree and walks fixed child
 * indices down to its button row. From that row it registers previous, next, open and play/pause
 * callbacks with ActionRegistry. Along the way it forwards lyric text to SearchUtils or clears
 * lyrics, and can push the record artwork to NotifyUtils. Play state is read from the play
 * button's drawable and reported to NotifyUtils. Any exception stops the work silently;
 * registrations already made before it are not undone here.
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
import android.widget.RelativeLayout
import android.widget.TextView
import app.media.ActionRegistry
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import kotlinx.coroutines.CoroutineScope

/**
 * 处理华为音乐通知栏
 */
suspend fun CoroutineScope.dealWithHuaWeiMusic2(
    notification: Notification,
    config: MusicConfig
) {
    try {
        // Null means the layout did not match the expected shape, so nothing is registered.
        val view = huaWeiLayout(notification, config) ?: return
        // The child at index 0 is the previous button and index 2 the next one.
        ActionRegistry.setActions(previousAction = huaWeiPreviousAction(view))
        ActionRegistry.setActions(nextAction = huaWeiNextAction(view))
        ActionRegistry.setActions(openAction = huaWeiContentIntentAction(notification))
        // Index 4 is read without a count check; layouts with fewer children give null here and
        // stop before the play/pause action.
        val imageButton = view.getChildAt(4) as ImageView? ?: return
        ActionRegistry.setActions(playPauseAction = huaWeiPlayAction(imageButton))
        // A drawable with no intrinsic size becomes a 1x1 bitmap, so the centre checked is (0,0).
        val drawable = bitmapOf(imageButton.drawable)
        // 按钮中心像素透明时视为该状态
        val isPlaying =
            drawable != null &&
                    drawable.getPixel(drawable.width / 2, drawable.height / 2) == 0
        // Reports false as well when the button has no drawable.
        NotifyUtils.updateMusicStatus(isPlaying)
    } catch (e: Exception) {
        // 忽略解析失败
    }
}

private suspend fun huaWeiLayout(
    notification: Notification,
    config: MusicConfig
): LinearLayout? {
    val bigContentView = notification.bigContentView ?: return null
    // Inflates the RemoteViews with a new FrameLayout as parent; the result is never attached to a
    // window.
    val mContentView = bigContentView.apply(
        NotifyUtils.mContext, FrameLayout(
            NotifyUtils.mContext
        )
    ) as ViewGroup? ?: return null
    if (mContentView.childCount <= 1) return null
    // A child of another type throws ClassCastException here, which the caller's catch absorbs.
    val viewGroup = mContentView.getChildAt(1) as RelativeLayout? ?: return null
    // 获取唱片
    val recordImage = viewGroup.getChildAt(0) as ImageView?
    if (config.isLyric) {
        val mContentViewContainer = viewGroup.getChildAt(1) as RelativeLayout?
        val textLayout =
            mContentViewContainer?.getChildAt(0) as LinearLayout?
        val lyricView = textLayout?.getChildAt(0) as TextView?
        val lyricSourceView = textLayout?.getChildAt(1) as TextView?
        val lyricSource = lyricSourceView?.text?.toString()
        val lyric = lyricView?.text?.toString()
        SearchUtils.searchLyric(
            config,
            lyricSource,
            lyric,
            "com.android.mediacenter"
        )
    } else {
        LyricUtils.removeLyric()
    }

    // Same container as in the lyric branch, but here its absence aborts.
    val mContentViewContainer = viewGroup.getChildAt(1) as RelativeLayout? ?: return null
    // 主布局
    val buttonLayout = mContentViewContainer.getChildAt(1) as LinearLayout? ?: return null
    // At least three children guarantee indices 0 and 2 used by the previous and next actions.
    if (buttonLayout.childCount < 3) return null
    if (config.isRecord) {
        // A missing record image gives bitmapOf(null), so null is passed on.
        NotifyUtils.showMusicRecord(
            bitmapOf(recordImage?.drawable),
            config
        )
    }
    return buttonLayout
}

private fun bitmapOf(drawable: Drawable?): Bitmap? {
    if (drawable == null) return null
    // The drawable's own bitmap is returned as is, not copied.
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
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
    // Bounds cover the whole canvas, so the drawable is scaled to fill the bitmap.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * The child is looked up and cast when the lambda runs, outside the caller's try block.
 */
private suspend fun huaWeiPreviousAction(viewGroup: LinearLayout): (() -> Unit) {
    return {
        (viewGroup.getChildAt(0) as ImageView).performClick()
    }
}

private suspend fun huaWeiNextAction(viewGroup: LinearLayout): (() -> Unit) {
    return {
        (viewGroup.getChildAt(2) as ImageView).performClick()
    }
}

private fun huaWeiContentIntentAction(notification: Notification): () -> Unit {
    return {
        // send() throws PendingIntent.CanceledException if the intent was cancelled; nothing here
        // catches it.
        notification.contentIntent.send()
    }
}


private suspend fun huaWeiPlayAction(imageButton: ImageView) : () -> Unit{
    // Clicks the captured view directly instead of re-reading index 4.
    return {
        imageButton.performClick()
    }
}
