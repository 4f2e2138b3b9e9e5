/*
 * Reads a music notification whose title and text both equal the fixed app label, inflates its
 * expanded RemoteViews and walks the resulting view tree by fixed child indexes. From that tree it
 * takes song name and artist for the lyric search, the cover image for the record display, and the
 * play button's centre pixel for play state. It then registers previous, next, open and play/pause
 * callbacks in ActionRegistry that click the inflated buttons or send the content intent, or
 * clears them when neither record nor touch is enabled. Any exception raised while walking the
 * layout is swallowed.
 */
package com.velrimex.anything.m_toolbar.utils

import androidx.core.graphics.drawable.toBitmap
import android.app.Notification
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.media.ActionRegistry
import app.util.KvStore
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R

/**
 * 咪咕音乐 处理
 */
class MiGuMusicHandler(private val notification: Notification, private val config: MusicConfig) {

    suspend fun run() {
        try {
            val notifyContent = notification.extras.getString(Notification.EXTRA_TEXT)

            val notifyTitle = notification.extras.getString(Notification.EXTRA_TITLE)

            // Notifications that carry a media session return early, so this layout-walking path
            // only handles the ones without it.
            val hasMediaSession = notification.extras.containsKey("android.mediaSession")
            if (hasMediaSession) {
                return
            }

            // 这里需要过滤 只适合 咪咕音乐  有其他标识再过滤
            if (notifyContent == "咪咕音乐" && notifyTitle == "咪咕音乐") {
                val bigView = notification.bigContentView ?: return
                // Inflating into a throwaway FrameLayout gives real views whose children and
                // drawables can be read, and clicked later.
                val parent = bigView.apply(
                    NotifyUtils.mContext,
                    FrameLayout(NotifyUtils.mContext)
                ) as ViewGroup? ?: return

                if (KvStore.getBoolean("toastStyle",true)) {
                    ToastUtils.showLongToastRes(R.string.b_toolbar_music_style)
                }

                // Child 0 (the cover frame) and child 1 (the lyric and button column) are both
                // read below, so fewer than two children stops here.
                if (parent.childCount <= 1) {
                    return
                }

                val layout0 = parent.getChildAt(0) as FrameLayout? ?: return
                val layout1 = parent.getChildAt(1) as LinearLayout? ?: return

                if (config.isLyric) {
                    // 歌名
                    val layoutLyric =
                        (layout1.getChildAt(0) as LinearLayout?)?.getChildAt(0) as LinearLayout?
                    var musicName: String? =
                        (layoutLyric?.getChildAt(0) as RelativeLayout?)?.let {
                            (it.getChildAt(0) as TextView?)?.text?.toString()
                        }
                    // 歌手
                    val musicTxt =
                        (layoutLyric?.getChildAt(1) as TextView?)?.text?.toString()
                    // Song name and artist come from nested children of the second child; a
                    // missing view gives null, which searchLyric skips.
                    SearchUtils.searchLyric(
                        config,
                        musicTxt,
                        musicName,
                        "cmccwm.mobilemusic"
                    )
                } else {
                    LyricUtils.removeLyric()
                }


                // 图标  单曲欣赏
                val pic = (layout0.getChildAt(0) as ImageView?) ?: return

                val layoutButton =
                    (layout1.getChildAt(2) as LinearLayout?) ?: return

                // Fewer than three button children ends processing before the record, play state
                // or actions are touched.
                if (layoutButton.childCount < 3) {
                    return
                }

                if (config.isRecord) {
                    NotifyUtils.showMusicRecord(pic.drawable?.toBitmap(), config)
                } else {
                    MusicFloatUtils.removeRecordView()
                }

                // 播放
                val play = (layoutButton.getChildAt(5) as ImageView?) ?: return

                // This is the centre pixel of the play icon. For example, a fully transparent
                // centre reads as 0 and passes true, while a null drawable leaves color null and
                // passes false.
                val color =
                    play.drawable?.toBitmap()?.let { it.getPixel(it.width / 2, it.height / 2) }
                NotifyUtils.updateMusicStatus(color == 0)

                // Clearing all four actions means no callback holds on to these inflated views
                // when record and touch are both off.
                if (!config.isRecord && config.touchEnable != 1) {
                    // 不需要唱片和触控时清空操作
                    ActionRegistry.nextAction = null
                    ActionRegistry.previousAction = null
                    ActionRegistry.playPauseAction = null
                    ActionRegistry.openAction = null
                    return
                }

                // Each callback captures the inflated views, so a later tap clicks child 1 for
                // previous and child 2 for next on this same layout.
                ActionRegistry.setActions(previousAction = {
                    layoutButton.getChildAt(1)?.performClick()
                })

                ActionRegistry.setActions(nextAction = {
                    layoutButton.getChildAt(2)?.performClick()
                })

                ActionRegistry.setActions(openAction = {
                    notification.contentIntent.send()
                })

                ActionRegistry.setActions(playPauseAction = {
                    play.performClick()
                })
            }
        } catch (e: Exception) {
            // 布局解析失败时忽略
        }
    }

}
