/*
 * Parses LRC lyrics into one LrcInfo, from a stream read line by line or from a string split at
 * each "[". Every piece goes through parseLine, which stores title and artist tags and appends one
 * LyricInfo per time tag. Results build up in the instance fields, so a second parse on the same
 * instance adds to the first. Both entry points return null when no timed line was found or
 * reading fails.
 */
package app.media

import com.velrimex.anything.m_toolbar.bean.LrcInfo
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.regex.Pattern

// 解析 LRC 歌词：[ti:]/[ar:] 标签与 [mm:ss.xx] / [mm:ss] 时间行。
class LyricParser {

    val lrcInfo = LrcInfo()
    val lyricLines = mutableListOf<LyricInfo>()

    fun parseStream(inputStream: InputStream?, encode: String): LrcInfo? {
        try {
            // An unknown charset name or a null stream throws here, and the catch turns that into
            // null.
            val reader = InputStreamReader(inputStream, encode)
            val bufferedReader = BufferedReader(reader)
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                parseLine(line!!.toByteArray().toString(Charset.forName("UTF-8")))
            }
            // Input with only title or artist tags still returns null.
            if (lyricLines.isNotEmpty()) {
                lrcInfo.lrcList = lyricLines
                return lrcInfo
            }
        } catch (e: Exception) {
            "error ${e.message}".e()
        }
        return null
    }

    fun parseString(lyric: String): LrcInfo? {
        try {
            // "[ti:A]\n[00:01]Hi" splits into "", "ti:A]\n" and "00:01]Hi", and each piece is
            // re-prefixed with "[" before parsing.
            val lists = lyric.split("[")
            "lists ${lists.size}".e()
            for (line in lists) {
                // Each piece but the last keeps its line break: drop it so that "[ti:x]\n" ends in "]".
                parseLine("[$line".trimEnd())
            }
            if (lyricLines.isNotEmpty()) {
                lrcInfo.lrcList = lyricLines
                return lrcInfo
            }
        } catch (e: Exception) {
            "string error ${e.message}".e()
        }
        return null
    }

    fun parseLine(line: String) {
        try {
            // substring(4, end) drops the prefix and the last character, so "[ti:Song]" gives
            // "Song".
            if (line.startsWith("[ti:")) {
                val end = line.length - 1
                val title = line.substring(4, end)
                lrcInfo.title = title
                return
            }
            if (line.startsWith("[ar:")) {
                val end = line.length - 1
                val artist = line.substring(4, end)
                lrcInfo.artist = artist
                return
            }

            // The fractional form is tried first. find() loops, so "[00:01][00:30]Hi" adds two
            // entries with the same text and different start times.
            val timeRule = "\\[(\\d{1,2}:\\d{1,2}\\.\\d{1,3})]|\\[(\\d{1,2}:\\d{1,2})]"
            val pattern = Pattern.compile(timeRule)
            val matcher = pattern.matcher(line)
            while (matcher.find()) {
                val lyricInfo = LyricInfo()
                val count = matcher.groupCount()
                if (count > 0) {
                    var i = 0
                    while (i < count) {
                        val group = matcher.group(i)
                        if (i == 0 && group != null) {
                            val timeString = group.substring(1, group.length - 1)
                            lyricInfo.startTime = parseTimestamp(timeString)
                        }
                        i++
                    }
                }
                // Text after the last tag is the final piece; a line with only a tag adds nothing.
                val list = pattern.split(line)
                if (list.isEmpty()) continue
                val text = list[list.size - 1].replace("\n", "")
                if (text.isNullOrEmpty()) continue
                lyricInfo.text = text
                lyricLines.add(lyricInfo)
            }
        } catch (e: Exception) {
            "parserLine error ${e.message}".e()
        }
    }

    fun parseTimestamp(timeString: String): Long {
        // Non-numeric parts throw NumberFormatException, which parseLine catches.
        val layer = timeString.split(":")
        val minute = layer[0].toInt()
        val second: Int
        val fract: Int
        if (layer[1].contains(".")) {
            val sec = layer[1].split(".")
            second = sec[0].toInt()
            // The fraction is a decimal part of a second: ".5", ".50" and ".500" are all 500 ms.
            fract = sec[1].padEnd(3, '0').toInt()
        } else {
            second = layer[1].toInt()
            fract = 0
        }
        // "01:02.50" gives 60000 + 2000 + 500 = 62500 ms.
        return (minute * 60 * 1000 + second * 1000 + fract).toLong()
    }

}
