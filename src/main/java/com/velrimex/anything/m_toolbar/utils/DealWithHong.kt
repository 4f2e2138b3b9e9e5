/*
 * Reads a media notification's expanded layout and mirrors it into the floating music UI. The big
 * content view is inflated into a throwaway FrameLayout, and fixed child indexes give the title
 * row, the cover image, the play button and the button row. Unless the title already holds " - ",
 * the config decides four things. It decides whether the record view is shown or removed, pushes
 * the play state to NotifyUtils, registers or clears four touch actions in ActionRegistry, and
 * searches for lyrics or removes them. Any Exception ends the run silently, and the coroutine
 * scope is never used.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import kotlinx.coroutines.CoroutineScope
import app.media.ActionRegistry

class DealWithHong(
    private val notification: Notification,
    private val config: MusicConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // 获取notification的content
            val rootView = notification.bigContentView?.apply(
                NotifyUtils.mContext,
                FrameLayout(NotifyUtils.mContext)
            ) as ViewGroup? ?: return
            val songLayout = rootView.getChildAt(2) as LinearLayout? ?: return
            val titleLayout = songLayout.getChildAt(1) as LinearLayout? ?: return
            val titleLayoutTextView = titleLayout.getChildAt(1) as TextView?
            val songName = titleLayoutTextView?.text?.toString()
            // 若已经存在歌词，则剔除
            if (songName?.contains(" - ") == true) {
                return
            }
            val btnLayout = rootView.getChildAt(3) as LinearLayout? ?: return
            // 设置唱片
            if (!config.isRecord) {
                MusicFloatUtils.removeRecordView()
            } else {
                val diskImage = (songLayout.getChildAt(0) as FrameLayout?)?.getChildAt(0) as ImageView?
                val bitmap = diskImage?.drawable?.toBitmap()
                NotifyUtils.showMusicRecord(bitmap, config)
            }
            // modify music status
            val midLayout = btnLayout.getChildAt(2) as LinearLayout?
            val statusIcon = midLayout?.getChildAt(0) as ImageButton?
            val statusBitmap = statusIcon?.drawable?.toBitmap()
            // A fully transparent centre pixel (ARGB value 0) counts as true. Any visible pixel
            // gives false, and so does a missing icon, because the null result is not equal to 0.
            val status = statusBitmap?.getPixel(
                statusBitmap.width / 2, statusBitmap.height / 2
            ) == 0
            NotifyUtils.updateMusicStatus(status)
            // When neither the record view nor touch is enabled, all four actions are set to null,
            // so no views from an earlier notification stay reachable.
            if (config.isRecord || config.touchEnable == 1) {
                // 注册触摸
                val actionOne: () -> Unit = DealWithHongClick(btnLayout)
                // Previous clicks the first child of the second button slot, while play/pause
                // reuses the status icon read above.
                val actionTwo: () -> Unit = {
                    (btnLayout.getChildAt(1) as LinearLayout?)?.getChildAt(0)?.performClick()
                }
                val actionThree: () -> Unit = {
                    statusIcon?.performClick()
                }
                val actionFour: () -> Unit = {
                    notification.contentIntent.send()
                }
                ActionRegistry.nextAction = actionOne
                ActionRegistry.previousAction = actionTwo
                ActionRegistry.playPauseAction = actionThree
                ActionRegistry.openAction = actionFour
            } else {
                ActionRegistry.nextAction = null
                ActionRegistry.previousAction = null
                ActionRegistry.playPauseAction = null
                ActionRegistry.openAction = null
            }
            if (config.isLyric) {
                // Lyrics are searched only when the title row has a second child; the text of
                // child 0 is passed along with the song name taken from child 1.
                if (titleLayout.childCount > 1) {
                    val textView = titleLayout.getChildAt(0) as TextView?
                    SearchUtils.searchLyric(
                        config, songName, textView?.text?.toString(), "com.huawei.mediacontroller"
                    )
                }
            } else {
                LyricUtils.removeLyric()
            }
        } catch (e: Exception) {

        }
    }
}

// 非BitmapDrawable时绘制到新位图，无固有尺寸时用1x1
private fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable && bitmap != null) {
        return bitmap
    }
    // A 24x24 vector gives a 24x24 bitmap, while a colour drawable reporting -1 gets a 1x1 bitmap
    // that holds just its colour.
    val result = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(result)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return result
}
