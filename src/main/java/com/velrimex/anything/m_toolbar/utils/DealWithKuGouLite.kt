/*
 * Reads the controls of a music notification whose text and title extras are both empty by
 * inflating its expanded RemoteViews into a new FrameLayout and reading children at fixed
 * positions. From that view tree it sends the cover bitmap to the record view and a play status to
 * NotifyUtils. It also registers click actions in ActionRegistry and passes the song and artist to
 * the lyric search. MusicConfig decides which of these steps run. A null child ends the work
 * early, and an exception is only logged.
 */
package com.velrimex.anything.m_toolbar.utils

import app.util.LogUtil
import androidx.core.graphics.drawable.toBitmap
import android.app.Notification
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import app.media.ActionRegistry
import com.velrimex.anything.m_toolbar.bean.MusicConfig

internal suspend fun dealWithKuGouLite(sbn: Notification, config: MusicConfig) {
    try {
        val notifyContent = sbn.extras.getString("android.text")
        val notifyTitle = sbn.extras.getString("android.title")
        LogUtil.d("dealWithKuGouLite", "notifyContent $notifyContent")
        LogUtil.d("dealWithKuGouLite", "notifyTitle $notifyTitle")
        // Nothing runs unless both extras are null or empty.
        if (notifyContent.isNullOrEmpty() && notifyTitle.isNullOrEmpty()) {
            // A null result returns. A view that is not a ViewGroup throws ClassCastException,
            // which is caught at the end.
            val contentView = sbn
                .bigContentView
                .apply(NotifyUtils.mContext, FrameLayout(NotifyUtils.mContext)) as ViewGroup? ?: return
            LogUtil.d("dealWithKuGouLite", "rootView")

            // Root child 0 is read as the cover image and child 2 as the text column.
            val headView = contentView.getChildAt(0) as ImageView? ?: return
            val contentLinearLayout = contentView.getChildAt(2) as LinearLayout? ?: return

            //唱片
            if (config.isRecord) {
                LogUtil.d("dealWithKuGouLite", "isRecord 1")
                NotifyUtils.showMusicRecord(headView.drawable?.toBitmap(), config)
            } else {
                MusicFloatUtils.removeRecordView()
            }

            // In this row, child 5 is the play button, and children 3 and 7 become the previous
            // and next actions below.
            val headLyricAndControlButtons = contentLinearLayout.getChildAt(3) as LinearLayout?
                ?: return
            val playImageView = headLyricAndControlButtons.getChildAt(5) as ImageButton? ?: return

            // The status is true only when the centre pixel of the play icon is 0, which is fully
            // transparent. A 48x48 icon is sampled at (24, 24), and a missing drawable gives
            // false.
            NotifyUtils.updateMusicStatus(
                playImageView.drawable?.toBitmap()?.let { it.getPixel(it.width / 2, it.height / 2) == 0 } == true
            )

            // Otherwise all four actions are set to null.
            if (config.isRecord || config.touchEnable == 1) {
                ActionRegistry.setActions(openAction = { sbn.contentIntent.send() })
                headLyricAndControlButtons.getChildAt(3)?.let {
                    val action: () -> Unit = { it.performClick() }
                    ActionRegistry.setActions(previousAction = action)
                }
                headLyricAndControlButtons.getChildAt(7)?.let {
                    val action: () -> Unit = { it.performClick() }
                    ActionRegistry.setActions(nextAction = action)
                }
                ActionRegistry.setActions(playPauseAction = { playImageView.performClick() })
            } else {
                ActionRegistry.apply { nextAction = null; previousAction = null; playPauseAction = null; openAction = null }
            }

            //歌词
            if (!config.isLyric) {
                LyricUtils.removeLyric()
                return
            }
            val musicLinearLayout = contentLinearLayout.getChildAt(1) as LinearLayout? ?: return
            // A missing TextView yields null here, which searchLyric skips.
            val song = (musicLinearLayout.getChildAt(0) as TextView?)?.text?.toString()
            val artists = (musicLinearLayout.getChildAt(1) as TextView?)?.text?.toString()
            LogUtil.d("dealWithKuGouLite", "artists $artists song$song")
            SearchUtils.searchLyric(
                config, artists, song, "com.kugou.android.lite"
            )

        }
    } catch (e: Exception) {
        // Catches failed fixed-index casts along with any other exception, and only logs them.
        LogUtil.d("dealWithKuGouLite", "${e.message}")
    }

}
