/*
 * Finds lyrics for the song a player reports and shows them in the floating lyric window.
 * searchLyric drops a repeat of the last song and artists, then runs a task that tries the local
 * lyric database, then an .lrc file or embedded tag of a matching audio file on the device, and
 * last the lyric web service. A hit goes through searchLyricSuccess, which sorts, shows and stores
 * the lines. A miss or request error goes through searchFailed, which shows repeating tip lines
 * and records a status-1 row. lastSearchTime and latestSearchStart are shared across these paths
 * to tag loaded lyrics with the newest request and to drop web results overtaken by a later call.
 */
package com.velrimex.anything.m_toolbar.utils

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.CodeException
import com.velrimex.anything.x_common.http.HttpRequest
import com.velrimex.toolbar.R

import common.TextFileReader
import network.ServiceLocator
import app.util.AppContextHolder
import app.util.KvStore
import app.util.ToastUtils
import app.util.UriUtils
import api.ApiService
import app.media.LyricParser
import app.media.LyricTimeComparator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

import java.io.File
import java.util.Collections
import java.util.HashMap

object SearchUtils {
    // local files are only searched when this contains the player's package name
    var localMusicDir: String? = null
    /**
     * Set on each accepted searchLyric call and passed to LyricUtils.loadLyrics by every display
     * path, so all lines loaded for one song carry that call's start time.
     */
    private var lastSearchTime: Long = 0
    /**
     * Together with lastArtists this is the repeat filter in searchLyric; searchFailed resets both
     * to empty, and since searchLyric rejects empty names, the same song is then searched again on
     * its next report.
     */
    var lastSongName: String? = null
    var lastArtists: String? = null

    // 记录当前正在执行/最后一次请求的开始时间戳
    private var latestSearchStart: Long = 0

    /**
     * Returns true only when the "testWidth" flag is on, a row matches all four keys, and its
     * stored JSON parses to a nonempty list. In that case it shows the lyrics and bumps the row's
     * count and updateTime. Any exception while parsing or showing is swallowed and reported as
     * false, so the caller moves on to the next source.
     */
    private suspend fun searchDatabaseLyric(
        config: MusicConfig,
        song: String,
        artists: String,
        packageName: String,
        duration: Long = 0L
    ): Boolean {
        if (!KvStore.getBoolean("testWidth", false)) return false
        val lyricDao = BarApp.DB.lyricDao()
        val lyric = lyricDao.findLyric(song, artists, packageName, duration)
        lyric?.let {
            try {
                val lyricList = JSON.parseArray(it.lyrics, LyricInfo::class.java)
                if (lyricList.isNullOrEmpty()) return false

                withContext(Dispatchers.Main) {
                    LyricUtils.showLyric(config = config)
                    LyricUtils.loadLyrics(lastSearchTime, lyricList)
                    // With "burnScreen" on, the window and record view are hidden half a second
                    // after loading and shown again a second later, so this block holds the
                    // coroutine about 1.5 seconds before the row is updated.
                    if (KvStore.getBoolean("burnScreen", false)) {
                        delay(500)
                        LyricUtils.concealLyric()
                        MusicFloatUtils.hideRecordView()
                        delay(1000)
                        LyricUtils.revealLyric()
                        MusicFloatUtils.showRecordView()
                    }
                }

                // The row is touched only after display succeeded; count tracks how often stored
                // lyrics were reused.
                it.updateTime = System.currentTimeMillis()
                it.count = it.count + 1
                lyricDao.updateAll(it)

                return true
            } catch (e: Exception) {
                // a broken stored entry counts as not found
            }
        }
        return false
    }

    /**
     * status picks the tip text: 1 for not found, 2 for free quota used up, any other value for no
     * match. With "isFailedToast" on, which is the default, the tip is shown as lyrics; otherwise
     * the lyric window is removed.
     */
    private suspend fun searchFailed(
        config: MusicConfig,
        artists: String,
        songName: String,
        packageName: String,
        duration: Long = 0L,
        status: Int
    ) {
        withContext(Dispatchers.Main) {
            if (KvStore.getBoolean("isFailedToast", true)) {
                var failedMsg = songName
                failedMsg += when (status) {
                    1 -> "--未查询到歌词"
                    2 -> "--免费次数使用完毕"
                    else -> "--未匹配到歌词"
                }
                val requestStart = lastSearchTime
                // Four copies of the tip at the times 2000, 22000, 42000 and 62000, so the same
                // message comes back three more times, 20000 apart.
                val tipList = mutableListOf(
                    LyricInfo(2000, failedMsg),
                    LyricInfo(22000, failedMsg),
                    LyricInfo(42000, failedMsg),
                    LyricInfo(62000, failedMsg)
                )
                // The window is put up first, as for found lyrics: the first song may have none yet.
                LyricUtils.showLyric(config = config)
                LyricUtils.loadLyrics(requestStart, tipList)
            } else {
                LyricUtils.removeLyric()
            }
        }
        // The miss is recorded on the IO dispatcher: either a new row with status 1 and count 1,
        // or an existing row cleared of its lyrics, set to status 1 and counted once more.
        withContext(Dispatchers.IO) {
            val lyricDao = BarApp.DB.lyricDao()
            val lyric = lyricDao.findLyric(
                songName,
                artists,
                packageName,
                duration
            )
            if (lyric == null) {
                lyricDao.insertAll(
                    LyricEntity(
                        songName = songName,
                        artists = artists,
                        packageName = packageName,
                        status = 1,
                        count = 1,
                        updateTime = System.currentTimeMillis(),
                        duration = duration
                    )
                )
            } else {
                lyric.lyrics = ""
                lyric.status = 1
                lyric.count = lyric.count + 1
                lyric.updateTime = System.currentTimeMillis()
                lyricDao.updateAll(lyric)
            }
            lastSongName = ""
            lastArtists = ""
        }
    }


    /**
     * Runs only when "testWidth" is on and localMusicDir contains the player's package name. It
     * needs all-files access on R and later, and both read and write storage permission from M up
     * to that. Earlier versions need nothing. Without access it shows a toast and returns false.
     */
    private suspend fun searchLocalMp3(
        config: MusicConfig,
        artists: String,
        songName: String,
        packageName: String,
        duration: Long = 0L
    ): Boolean {
        if (!KvStore.getBoolean("testWidth", false)) return false
        if (localMusicDir?.contains(packageName) != true) return false

        val context = AppContextHolder.context
        val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val readPerm = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val writePerm = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            readPerm == PackageManager.PERMISSION_GRANTED && writePerm == PackageManager.PERMISSION_GRANTED
        } else true

        if (!hasPermission) {
            ToastUtils.showLongToastRes(R.string.b_toolbar_no_storage)
            return false
        }

        var isSearched = false
        withContext(Dispatchers.IO) {
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            // The title must match exactly, and the duration must be more than 2000 below the
            // reported one or longer. For example, a reported 180000 accepts tracks longer than
            // 178000. Only the first row is used, and a null cursor leaves the result false.
            val cursor =
                AppContextHolder.context.contentResolver.query(
                    uri, null,
                    MediaStore.Audio.Media.TITLE + "=? AND " + MediaStore.Audio.Media.DURATION + " > ? ",
                    arrayOf(songName, "" + (duration - 2000L)), null
                ) ?: return@withContext

            if (cursor.moveToFirst()) {
                var songFile: File? = null
                // The DATA column path is tried first. If it is missing or the file does not
                // exist, the content URI built from _ID is turned into a file by UriUtils. A
                // failure there ends the search with false.
                try {
                    songFile =
                        File(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)))
                } catch (_: Exception) {
                }
                try {
                    if (songFile?.exists() != true) {
                        songFile = UriUtils.toFile(
                            Uri.withAppendedPath(
                                uri,
                                "" + cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID))
                            )
                        )
                    }
                } catch (e: Exception) {
                    cursor.close()
                    return@withContext
                }

                if (songFile == null) {
                    isSearched = false
                    cursor.close()
                    return@withContext
                }

                // 使用本地lrc歌词文件
                var isFindLyric = false
                try {
                    val lrcPath = songFile.absolutePath
                    // The .lrc file is looked for beside the audio file, so /music/a.mp3 becomes
                    // /music/a.lrc. A path with no dot makes substring throw; the catch below then
                    // falls through to the tag lyrics.
                    val lrcFile = File(lrcPath.substring(0, lrcPath.lastIndexOf(".")) + ".lrc")
                    val fileContent =
                        if (lrcFile.exists()) TextFileReader.readText(lrcFile.absolutePath) else null
                    val lyrics = fileContent?.let {
                        LyricParser().parseStream(it.byteInputStream(), "UTF-8")
                    }
                    if (lyrics != null) {
                        // Source 11 marks lyrics taken from a local .lrc file when they are
                        // stored.
                        searchLyricSuccess(
                            config,
                            lyrics.lrcList!!,
                            artists,
                            songName,
                            packageName,
                            duration,
                            11
                        )
                        isFindLyric = true
                    }
                } catch (e: Exception) {
                }

                // 使用mp3的ID3标签歌词
                if (!isFindLyric) {
                    // Reads the embedded lyrics tag. An empty tag, or any read or parse failure,
                    // closes the cursor and returns false.
                    try {
                        val audioFile = AudioFileIO.read(songFile)
                        val lyricStr = audioFile.tag.getFirst(FieldKey.LYRICS)
                        if (lyricStr.isNullOrEmpty()) {
                            cursor.close()
                            return@withContext
                        }
                        val lyrics = LyricParser().parseString(lyricStr)
                        if (lyrics != null) {
                            searchLyricSuccess(
                                config,
                                lyrics.lrcList!!,
                                artists,
                                songName,
                                packageName,
                                duration,
                                10
                            )
                            isSearched = true
                        }
                    } catch (e: Exception) {
                        cursor.close()
                        return@withContext
                    }
                } else {
                    // Reached only when the .lrc branch already showed and stored lyrics.
                    isSearched = true
                }
            }
            cursor.close()
        }
        return isSearched
    }

    /**
     * 搜索歌词
     */
    fun searchLyric(
        config: MusicConfig?,
        artists: String?,
        songName: String?,
        packageName: String,
        duration: Long = 0L
    ) {
        // A null config or an empty artist or song name is ignored, as is a report of the same
        // song and artists as the last accepted call.
        if (config == null || artists.isNullOrEmpty() || songName.isNullOrEmpty()) return
        if (artists == lastArtists && songName == lastSongName) return
        lastSongName = songName
        lastArtists = artists
        lastSearchTime = System.currentTimeMillis()
        val paramsMap = HashMap<String, Any>().also {
            it["song"] = songName
            it["artists"] = artists
            it["packageName"] = packageName
            it["duration"] = duration
        }

        // Each call stamps latestSearchStart. A web result is used only if no later call has
        // stamped a newer time. For example, if call A starts at 1000 and call B at 1500, A's
        // reply fails 1000 >= 1500 and is dropped. The database and local file paths show their
        // results without this check.
        val startTimestamp = System.currentTimeMillis()
        latestSearchStart = startTimestamp
        val task: suspend () -> Unit = {
            if (!searchDatabaseLyric(config, songName, artists, packageName, duration)) {
                if (!searchLocalMp3(config, artists, songName, packageName, duration)) {
                    // A null or empty list from the service counts as not found and is reported
                    // with status 1.
                    val lyricInfoList =
                        ServiceLocator.instance.create(ApiService::class.java)
                            .searchLyric(paramsMap).result<List<LyricInfo>>()
                    // 最后一次请求结果
                    if (startTimestamp >= latestSearchStart) {
                        if (lyricInfoList.isNullOrEmpty()) {
                            searchFailed(
                                config,
                                artists,
                                songName,
                                packageName,
                                duration,
                                1
                            )
                        } else {
                            searchLyricSuccess(
                                config,
                                lyricInfoList,
                                artists,
                                songName,
                                packageName,
                                duration,
                                9
                            )
                        }
                    }
                }
            }
        }
        // A 403 from the request is shown as status 2, the used-up free quota message. Any other
        // error code is shown as status 3, the generic no-match message. Like a result, a failure
        // overtaken by a later song is not shown.
        val processError: (CodeException) -> Unit = {
            if (startTimestamp >= latestSearchStart) GlobalScope.launch {
                val status =
                    if (it.code == 403) 2 else 3
                searchFailed(config, artists, songName, packageName, duration, status)
            }
        }
        // The whole chain runs in GlobalScope; request failures reach processError as a
        // CodeException.
        HttpRequest.doRequest(GlobalScope, request = task, onError = processError)
    }

    /**
     * Shows the lyrics and then stores them only if no row exists for the four keys. The new row
     * gets count 0 and the source code. An existing row, including a failure row written by
     * searchFailed, is left as it is.
     */
    private suspend fun searchLyricSuccess(
        config: MusicConfig,
        lyrics: List<LyricInfo>,
        artists: String,
        songName: String,
        packageName: String,
        duration: Long = 0L,
        source: Int // 9：云端匹配歌词，10：播放器mp3内置歌词，11：本地文件歌词
    ) {
        // The list is sorted in place by time, so the caller's list is reordered before it is
        // shown and stored.
        Collections.sort(lyrics, LyricTimeComparator())

        withContext(Dispatchers.Main) {
            LyricUtils.showLyric(config = config)
            LyricUtils.loadLyrics(lastSearchTime, lyrics)
            if (KvStore.getBoolean("burnScreen", false)) {
                delay(500)
                LyricUtils.concealLyric()
                MusicFloatUtils.hideRecordView()
                delay(1000)
                LyricUtils.revealLyric()
                MusicFloatUtils.showRecordView()
            }
        }

        // insert into lyric database
        val lyricDao = BarApp.DB.lyricDao()
        val lrcRoom = lyricDao.findLyric(songName, artists, packageName, duration)

        if (lrcRoom != null) return

        // The stored JSON is what searchDatabaseLyric later parses back into a list of LyricInfo.
        val lyricJson = JSON.toJSONString(lyrics)
        val insertLyric = LyricEntity(
            songName = songName,
            artists = artists,
            packageName = packageName,
            lyrics = lyricJson,
            status = 1,
            lyricSource = source,
            count = 0,
            updateTime = System.currentTimeMillis(),
            duration = duration,
        )
        lyricDao.insertAll(insertLyric)
    }

}
