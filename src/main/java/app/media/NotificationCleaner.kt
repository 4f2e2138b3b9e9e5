/*
 * Removes the floating record and lyric overlays and resets the remembered artist and song name.
 * The notification method runs that clearing only when the notification's extras flag a custom
 * view.
 */
package app.media

import android.app.Notification
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.anything.m_toolbar.utils.SearchUtils

// 关掉歌词/唱片覆层并清空曲目缓存；带 customView 的通知同样触发清理。
object NotificationCleaner {

    fun clearState() {
        MusicFloatUtils.removeRecordView()
        LyricUtils.removeLyric()
        SearchUtils.lastArtists = ""
        SearchUtils.lastSongName = ""
    }

    fun removeOppoCustomView(notification: Notification) {
        "enter".e()
        try {
            val extras = notification.extras
            // A missing key and a false value both skip the clearing, and any exception is
            // swallowed.
            if (extras.containsKey(Notification.EXTRA_CONTAINS_CUSTOM_VIEW) &&
                extras.getBoolean(Notification.EXTRA_CONTAINS_CUSTOM_VIEW)
            ) {
                "1".e()
                clearState()
            }
        } catch (e: Exception) {
        }
    }
}
