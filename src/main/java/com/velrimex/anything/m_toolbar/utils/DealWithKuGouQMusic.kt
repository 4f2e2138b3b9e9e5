/*
 * Reads playback details from a music notification that has no media session, an empty title and
 * text, and a ticker. It inflates the notification's expanded RemoteViews and reads children by
 * fixed index: child 0 is the cover image, and child 2 is an info column whose child 1 holds lyric
 * lines and whose child 3 holds the control buttons. Config flags choose between searching or
 * removing lyrics and between showing or removing the cover. The play button's center pixel then
 * updates play status, and the ActionRegistry callbacks are set or cleared. A missing view makes
 * the function return early, and exceptions are logged.
 */
package com.velrimex.anything.m_toolbar.utils

import app.util.LogUtil
import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.media.ActionRegistry
import app.util.KvStore
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R

//处理酷狗音乐、QQ音乐
suspend fun dealWithKuGouQMusic(notification: android.app.Notification, config: MusicConfig) {
    try {
        // Notifications that carry a media session token are left to other handling, so this path
        // sees only those without one.
        if (notification.extras.containsKey("android.mediaSession")) {
            return
        }
        val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)
        val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)
        LogUtil.d("dealWithKuGouQMusic", "notifyContent $notifyContent notifyTitle $notifyTitle tickerText ${notification.tickerText ?: "null"}")
        // Any non-empty title or text returns here, so only notifications with both empty and a
        // ticker go on.
        if (!TextUtils.isEmpty(notifyContent) || !TextUtils.isEmpty(notifyTitle)) {
            return
        }
        if (TextUtils.isEmpty(notification.tickerText)) {
            return
        }
        LogUtil.d("dealWithKuGouQMusic", "enter 222")
        val contentView = notification.bigContentView ?: return
        // Applying the layout to a throwaway FrameLayout parent gives a real view tree whose
        // children can be read by position.
        val localView = contentView.apply(NotifyUtils.mContext, FrameLayout(NotifyUtils.mContext)) as ViewGroup?
        if (KvStore.getBoolean("toastStyle", true)) {
            ToastUtils.showShortToastRes(R.string.b_toolbar_ku_gou_style)
        }
        // Index 2 is read next, so fewer than three children ends processing.
        if (localView == null || localView.childCount <= 2) return
        val profile = localView.getChildAt(0) as ImageView?
        val info = localView.getChildAt(2) as LinearLayout?
        if (config.isLyric) {
            LogUtil.d("dealWithKuGouQMusic", "isLyric 1")
            val lrc = info?.getChildAt(1) as LinearLayout?
            if (lrc != null) {
                val lrc1 = lrc.getChildAt(0) as TextView?
                val lrc2 = lrc.getChildAt(1) as TextView?
                SearchUtils.searchLyric(config, lrc2?.text?.toString(),lrc1?.text?.toString(),"com.kugou.android")
            }
        } else {
            LogUtil.d("dealWithKuGouQMusic", "isLyric 0")
            LyricUtils.removeLyric()
        }
        if (info == null || info.childCount < 3) return
        val controlButtons = info.getChildAt(3) as LinearLayout?
        if ((controlButtons?.childCount ?: 0) <= 3) return

        if (config.isRecord) {
            LogUtil.d("dealWithKuGouQMusic", "isRecord 1")
            val drawable = profile?.drawable
            val bitmap =
                if (drawable == null) {
                    null
                } else if (drawable is BitmapDrawable && drawable.bitmap != null) {
                    drawable.bitmap
                } else {
                    // A drawable without a usable intrinsic size falls back to a 1x1 bitmap. For
                    // example, 48x36 gives a 48x36 bitmap, but a width of -1 gives 1x1.
                    val width = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicWidth else 1
                    val height = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
                    var bmp = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bmp
                }

            // The bitmap is null when the cover view or its drawable is missing.
            NotifyUtils.showMusicRecord(bitmap, config)
        } else {
            LogUtil.d("dealWithKuGouQMusic", "isRecord 0")
            MusicFloatUtils.removeRecordView()
        }
        // The play/pause button is the control row's sixth child; an absent child returns before
        // status or actions change.
        val pause = controlButtons?.getChildAt(5) as ImageButton?
        if (pause == null) return

        val drawable = pause?.drawable
        val bitmap = if (drawable == null) {
                null
            } else if (drawable is BitmapDrawable && drawable.bitmap != null) {
                drawable.bitmap
            } else {
                val width = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicWidth else 1
                val height = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
                var bmp = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bmp
            }
        if (bitmap == null) return

        // For a 1x1 fallback bitmap the center is (0,0). A value of 0 is fully transparent, so the
        // status call receives true only for a transparent center.
        val centerPixel = bitmap.getPixel( bitmap.width/2, bitmap.height/2)
        NotifyUtils.updateMusicStatus(centerPixel == 0)

        //解析按钮
        if (!config.isRecord && config.touchEnable != 1) {
            ActionRegistry.nextAction = null
            ActionRegistry.previousAction = null
            ActionRegistry.openAction = null
            ActionRegistry.playPauseAction = null
            return
        }
        // Next and previous are bound to the control row's children, and open is bound to the
        // notification itself.
        val firstAction = KuGouQMusicClickChild7(controlButtons)

        val secondAction = KuGouQMusicClickChild3(controlButtons)

        val thirdAction = KuGouQMusicClickPlayButton(pause)

        val fourthAction = KuGouQMusicClickNotification(notification)

        ActionRegistry.nextAction = firstAction
        ActionRegistry.previousAction = secondAction
        ActionRegistry.playPauseAction = thirdAction
        ActionRegistry.openAction = fourthAction
    } catch (e: Exception) {
        LogUtil.d("dealWithKuGouQMusic", e.toString())
    }
}
