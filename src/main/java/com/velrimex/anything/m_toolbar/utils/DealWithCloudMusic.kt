/*
 * Pulls the player's controls out of its expanded notification by turning the notification's
 * RemoteViews into real views inside a throwaway FrameLayout, then finding the cover image, the
 * button row and the title block by fixed child index. The cover feeds the rotating record
 * display, the centre pixel of the third button sets the play state, the button row supplies the
 * actions stored in ActionRegistry, and the title and owner text go to the lyric search.
 * MusicConfig flags decide whether each feature is built or torn down. Any Exception is logged and
 * swallowed, so a layout that does not match leaves the work unfinished at that point.
 */
package com.velrimex.anything.m_toolbar.utils

import app.util.LogUtil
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
import app.media.ActionRegistry
import app.util.KvStore
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R

class DealWithCloudMusic(
    private val notification: Notification,
    private val config: MusicConfig
) {
    suspend fun dealWithCloudMusic() {
        try {
            if (notification.tickerText.toString().contains("网易云音乐正在播放")) {
                LogUtil.d("dealWithCloudMusic", "EXTRA_MEDIA_SESSION false")
                if (notification.bigContentView != null) {
                    // apply builds a new view tree on each call, and a null result ends the method
                    // before any state changes.
                    var bigView = notification.bigContentView.apply(
                        NotifyUtils.mContext,
                        FrameLayout(NotifyUtils.mContext)
                    ) as ViewGroup? ?: return
                    // The toast shows by default when no "toastStyle" value is stored.
                    if (KvStore.getBoolean(
                            "toastStyle",
                            true
                        )
                    ) {
                        ToastUtils.showLongToastRes(R.string.b_toolbar_cloud_style)
                    }
                    LogUtil.d("dealWithCloudMusic", "rootView != null")
                    var pic: ImageView?
                    try {
                        // Only a cast failure, when child 0 is not an ImageView, leads to the
                        // fallback; an empty slot just gives a null pic.
                        pic = bigView.getChildAt(0) as ImageView?
                    } catch (e: Exception) {
                        // Newer layouts wrap the content in one more container
                        LogUtil.d("dealWithCloudMusic", "new version")
                        bigView = notification.bigContentView
                            .apply(
                                NotifyUtils.mContext,
                                FrameLayout(NotifyUtils.mContext)
                            ) as ViewGroup?
                            ?: return
                        // From here on, bigView is the inner container, so the later lookups at
                        // index 4 for the button row and index 2 for the text block are relative
                        // to it.
                        bigView = bigView.getChildAt(0) as ViewGroup?
                            ?: return
                        pic = bigView.getChildAt(0) as ImageView?
                    }
                    // If child 4 exists but is not a LinearLayout, the cast throws and the outer
                    // catch ends the whole method.
                    val button = bigView.getChildAt(4) as LinearLayout?
                    if (config.isRecord) {
                        LogUtil.d("dealWithCloudMusic", "start record")
                        //显示旋转的图片
                        val bm = if (pic?.drawable != null) {
                            drawableToBitmap(pic.drawable)
                        } else {
                            null
                        }
                        // bm is null when the cover has no drawable, and it is passed on as null.
                        NotifyUtils.showMusicRecord(bm, config)
                    } else {
                        MusicFloatUtils.removeRecordView()
                    }
                    val thirdButton = button?.getChildAt(2) as ImageView?
                    //暂停！播放！
                    var ispause = false
                    // The play state is read from pixels: for a 48x48 icon the pixel at (24,24) is
                    // sampled.
                    val bitmap = if (thirdButton?.drawable != null) {
                        drawableToBitmap(thirdButton.drawable)
                    } else {
                        null
                    }
                    val color = bitmap?.getPixel(
                        bitmap.width / 2,
                        bitmap.height / 2
                    )
                    // Only a pixel value of exactly 0 (fully transparent) gives true; any other
                    // colour, or a missing button or drawable, gives false.
                    ispause = color != null && color == 0
                    NotifyUtils.updateMusicStatus(ispause)
                    // If the row is missing or has three or fewer children, this branch registers
                    // nothing and leaves earlier registry entries as they were.
                    if (config.isRecord || config.touchEnable == 1) {
                        //获取控制音乐的按钮
                        if (button != null) {
                            // Controls are registered only with more than three buttons, so index
                            // 2 for the play/pause action exists.
                            if (button.childCount > 3) {
                                ActionRegistry.nextAction = ClickChildAt3(button)
                                ActionRegistry.previousAction = ClickChildAt1(button)
                                // The lambda holds the thirdButton found on this pass, so it stays
                                // tied to this inflated tree until the next call replaces it.
                                ActionRegistry.playPauseAction = ClickPlayImage(thirdButton)
                                ActionRegistry.openAction = SendContentIntent(notification)
                            }
                        }
                    } else {
                        ActionRegistry.nextAction = null
                        ActionRegistry.previousAction = null
                        ActionRegistry.openAction = null
                        ActionRegistry.playPauseAction = null
                    }
                    if (config.isLyric) {
                        LogUtil.d("dealWithCloudMusic", "start lyric")
                        val layout = bigView.getChildAt(2) as LinearLayout?
                        if (layout != null) {
                            // Searching needs at least two children, with child 0 read as the
                            // title and child 1 as the owner; the owner is passed first.
                            if (layout.childCount > 1) {
                                val titleText = layout.getChildAt(0) as TextView?
                                val ownerText = layout.getChildAt(1) as TextView?
                                SearchUtils.searchLyric(
                                    config,
                                    ownerText?.text?.toString(),
                                    titleText?.text?.toString(),
                                    "com.netease.cloudmusic"
                                )
                            }
                        }
                    } else {
                        // Turning lyrics off removes any lyric already shown.
                        LyricUtils.removeLyric()
                    }
                }
            } else {
                LogUtil.d("dealWithCloudMusic", "EXTRA_MEDIA_SESSION no enter")
            }
        } catch (e: Exception) {
            LogUtil.d("dealWithCloudMusic", e.toString())
        }
    }

    /**
     * A BitmapDrawable with a bitmap returns that bitmap directly. Any other drawable is drawn
     * into a new ARGB_8888 bitmap at its intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        // Drawables with no intrinsic size report values of 0 or less, for example -1 for a plain
        // colour, so they get a 1x1 bitmap instead.
        val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            ) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(bitmap)
        // This changes the drawable's own bounds to match the canvas, so a 1x1 canvas squeezes the
        // drawable into one pixel.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
