/*
 * Exercises SearchUtils.searchLyric across its sources: a row already in the lyric table, a .lrc
 * file beside a song that a fake media provider reports, and the server behind the rule's HTTP
 * endpoint. Searches run asynchronously, so the tests poll with waitFor, both on the text of
 * LyricUtils.lyricView and on the lyric table through row. setUp clears lastSongName and
 * re-attaches the lyric overlay so each test starts from an empty view. searches counts only
 * requests to lyric/search, which tells whether a lookup reached the server.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ActivationApi
import api.ApiService
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.x_common.bean.result
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import server.StandInServerRule
import server.waitFor
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchLyricTest {

    @get:Rule
    val standIn = StandInServerRule()

    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val config = MusicConfig.newPortConfig(true, false)
    /**
     * Reads the text currently in the lyric view: the first line once a lyric loads, or the tip
     * shown after a miss.
     */
    private val shown get() = LyricUtils.lyricView.text.toString()
    private val searches get() = standIn.server.received.count { it.path == "lyric/search" }

    /** The media store of the device: the one song file it knows. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row (_id 1, _data the file's path) only when the first selection argument
         * equals the song's name without extension, for example 海边 for 海边.mp3; any other query, or
         * an unset song, gives an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("_id", "_data")).apply { song?.takeIf { selectionArgs?.first() == it.nameWithoutExtension }?.let { addRow(arrayOf(1, it.path)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion because Robolectric creates the provider instance itself; the
             * test assigns the file after registering the provider.
             */
            var song: File? = null
        }
    }

    @Before
    fun setUp() {
        SearchUtils.lastSongName = ""
        LyricUtils.removeLyric()
        LyricUtils.attachLyric(app)
    }

    /**
     * Looks up the stored row by song, artists, package and duration; package defaults to
     * com.player and duration to 0, the values the server test's searches use. Gives null while no
     * row exists.
     */
    private fun row(song: String, artists: String, pkg: String = "com.player", duration: Long = 0) =
        runBlocking { BarApp.DB.lyricDao().findLyric(song, artists, pkg, duration) }

    /**
     * Registers and then logs in with the same credentials on the server, and stores the returned
     * access_token in KvStore before any search runs.
     */
    private fun signIn(name: String) {
        val account = ServiceLocator.instance.create(ActivationApi::class.java)
        val credentials = mapOf("username" to name, "password" to "secret1")
        val user = runBlocking {
            account.register(credentials).result()
            account.login(credentials).result()!!
        }
        KvStore.putString("access_token", user.getString("access_token"))
    }

    @Test
    fun aVipUserFindsAStoredRowThenAnLrcBesideTheSongWithoutTheServer() {
        // Setting testWidth to true is the VIP case named by the test: both lookups below are
        // answered without any request to lyric/search.
        KvStore.putBoolean("testWidth", true)
        // Two lines at 0 and 60 s are stored as JSON with status 1, lyricSource 9 and a 200 s
        // duration; the search with the same song, artists, package and duration must show the
        // first line.
        val stored = listOf(LyricInfo(0, "库里的第一行"), LyricInfo(60_000, "库里的第二行"))
        runBlocking {
            BarApp.DB.lyricDao().insertAll(LyricEntity(songName = "晚风", artists = "林夏", packageName = "com.player",
                lyrics = JSON.toJSONString(stored), status = 1, lyricSource = 9, duration = 200_000))
        }

        SearchUtils.searchLyric(config, "林夏", "晚风", "com.player", 200_000)
        // Waits until the first stored line is shown and the matching row reports a count of 1.
        waitFor { shown == "库里的第一行" && row("晚风", "林夏", duration = 200_000)!!.count == 1 }

        // a song the database lacks: the .lrc next to the file the media store names
        SearchUtils.localMusicDir = """["com.player"]"""
        ShadowEnvironment.addExternalDir("sdcard")
        // Registers Media under the authority media, the authority MediaStore queries use, so the
        // song lookup reaches this provider.
        Robolectric.setupContentProvider(Media::class.java, "media")
        Media.song = folder.newFile("海边.mp3")
        // The .lrc has the same base name and folder as the mp3; the ti tag is a header and the
        // timed lines sit at 0 and 60 s, so the first line shown is the 0 s text.
        File(folder.root, "海边.lrc").writeText("[ti:海边]\n[00:00.00]本地的第一行\n[01:00.00]本地的第二行\n")
        SearchUtils.searchLyric(config, "林夏", "海边", "com.player", 180_000)
        waitFor { shown == "本地的第一行" && row("海边", "林夏", duration = 180_000) != null }
        // The row stored from the local file has lyricSource 11, unlike the 9 of the stored row
        // above and of the server answer in the next test.
        assertEquals(11, row("海边", "林夏", duration = 180_000)!!.lyricSource)
        // Neither lookup sent a request to lyric/search.
        assertEquals(0, searches)
    }

    @Test
    fun aPlainUserAsksTheServerAndStoresWhatItAnswers() {
        // A signed-in user without the VIP flag, whose searches have to go to the server.
        signIn("lin")

        // a miss on the first song, no lyric window up yet: a failed row without lyrics, and the
        // tip shows in the window
        SearchUtils.searchLyric(config, "林夏", "没有这首歌", "com.player")
        // A miss is still stored, with status 1 and no lyrics, so the row exists even though
        // nothing was found.
        waitFor { row("没有这首歌", "林夏") != null }
        assertEquals(1, row("没有这首歌", "林夏")!!.status)
        assertTrue(row("没有这首歌", "林夏")!!.lyrics.isNullOrEmpty())
        // Advancing the main looper by 2 s lets the overlay attach and show the not-found tip
        // built from the song name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(LyricUtils.lyricAttached.get())
        assertEquals("没有这首歌--未查询到歌词", shown)

        SearchUtils.searchLyric(config, "林夏", "星河小站", "com.player")
        waitFor { row("星河小站", "林夏") != null }
        // A hit is stored with lyricSource 9 and the server's lines as JSON; index 1 is the second
        // line.
        val found = row("星河小站", "林夏")!!
        assertEquals(9, found.lyricSource)
        assertEquals("末班车停在星河小站", JSON.parseArray(found.lyrics, LyricInfo::class.java)[1].text)
        // The last lyric/search request carried the searched song name in its song parameter.
        assertEquals("星河小站", standIn.server.received.last { it.path == "lyric/search" }.params["song"])

        // the free count used up: the 403 answer is stored as a failure too (status 1)
        val api = ServiceLocator.instance.create(ApiService::class.java)
        // Fourteen direct calls through ApiService use up the free search count, so the next
        // search gets the 403 answer.
        runBlocking { repeat(14) { api.searchLyric(hashMapOf("song" to "Paper Lanterns", "artists" to "", "packageName" to "p", "duration" to 0L)) } }
        SearchUtils.searchLyric(config, "The Quiet Harbors", "Paper Lanterns", "com.player")
        waitFor { row("Paper Lanterns", "The Quiet Harbors") != null }
        // The 403 answer leaves a row with status 1, the same as a miss.
        assertEquals(1, row("Paper Lanterns", "The Quiet Harbors")!!.status)
    }
}
