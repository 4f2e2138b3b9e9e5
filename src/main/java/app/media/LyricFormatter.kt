/*
 * Turns parsed lyrics into display text. formatLrcInfo writes localized song and artist lines,
 * using a localized unknown label for null values, then appends formatLyrics, which emits one
 * timestamped line per lyric with text.
 */
package app.media

import com.velrimex.anything.m_toolbar.bean.LrcInfo
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.toolbar.R
import app.util.AppContextHolder

// 拼出歌曲/歌手头部，再接上带 [mm:ss] 时间的歌词文本。
object LyricFormatter {

    fun formatLrcInfo(lrcinfo: LrcInfo): String {
        val builder = StringBuilder()
        with(AppContextHolder) {
            builder.append("${getString(R.string.b_toolbar_song)}${lrcinfo.title ?: getString(R.string.b_toolbar_unknown)}\n")
            builder.append("${getString(R.string.b_toolbar_artist)}${lrcinfo.artist ?: getString(R.string.b_toolbar_unknown)}\n")
        }
        // lrcList must be non-null or this throws; an empty list just adds nothing.
        builder.append(formatLyrics(lrcinfo.lrcList!!))
        return builder.toString()
    }

    fun formatLyrics(lyrics: List<LyricInfo>?): String {
        if (lyrics.isNullOrEmpty()) return ""
        val builder = StringBuilder()
        for (info in lyrics) {
            if (info.text.isNullOrEmpty()) continue
            // startTime is in milliseconds: 125500 gives minutes 2 and seconds 125 - 120 = 5,
            // printed as "[02:05]", with the fraction dropped.
            val minutes = info.startTime / 1000 / 60
            val seconds = info.startTime / 1000 - minutes * 60
            val minuteText = if (minutes < 10) "0$minutes" else "$minutes"
            val secondText = if (seconds < 10) "0$seconds" else "$seconds"
            builder.append("[$minuteText:$secondText] ${info.text}")
            builder.append('\n')
        }
        return builder.toString()
    }
}
