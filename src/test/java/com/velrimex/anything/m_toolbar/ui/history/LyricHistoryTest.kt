/*
 * Exercises HistoryActivity and the ReplaceActivity it opens against the lyric table in BarApp.DB
 * and the HTTP server run by standIn. Rows are inserted through the DAO and the screen is driven
 * by tapping texts. Each check reads a row back, looks at toasts, or filters the requests the
 * server recorded. Tapping a row opens its options: the file replacements go through
 * FilePickerActivity, whose answer pick feeds back with receiveResult, while the network
 * replacement starts ReplaceActivity with the row's names and id. signIn stores a token in KvStore
 * before the tests that mark rows or search; the last test shows a mark made without it is
 * refused.
 */
package com.velrimex.anything.m_toolbar.ui.history

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import api.ActivationApi
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_main.file.FilePickerActivity
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.ui.replace.ReplaceActivity
import com.velrimex.anything.m_toolbar.ui.replace.ReplaceViewModel
import com.velrimex.anything.x_common.bean.result
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule
import server.waitFor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/** The lyric history (started by the main screen, no extras) and the replace screen it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LyricHistoryTest {

    /**
     * Its server records each request with its path and params, which the mark checks filter.
     */
    @get:Rule
    val standIn = StandInServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Holds the lrc and mp3 files handed to the picker; it is emptied after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<BarApp>()
    /**
     * Typed with out Activity because both HistoryActivity and ReplaceActivity are started through
     * it.
     */
    private val started = ArrayList<ActivityController<out Activity>>()
    /**
     * A getter, so each use reads the DAO from BarApp.DB at that moment.
     */
    private val dao get() = BarApp.DB.lyricDao()

    @After
    fun destroy() {
        started.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The default intent carries no extras; ReplaceActivity callers pass one with songName,
     * artists and historyId.
     */
    private fun <A : Activity> start(type: Class<A>, intent: Intent = Intent(app, type)): A =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    private fun history() = start(HistoryActivity::class.java)

    /**
     * substring = true lets a label match inside a longer text node, e.g. one lyric line within
     * the preview.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast() == text

    private fun insert(vararg rows: LyricEntity) = runBlocking { dao.insertAll(*rows) }

    /**
     * Searches the first 1000 recent rows for the id and returns null once the row is deleted.
     */
    private fun row(id: Long) = runBlocking { dao.getRecentLyrics(1000, 0) }.firstOrNull { it.id == id }

    private fun signIn() {
        val account = ServiceLocator.instance.create(ActivationApi::class.java)
        val credentials = mapOf("username" to "lin", "password" to "secret1")
        val user = runBlocking {
            // register's answer is not checked; only the login that follows must return a user.
            account.register(credentials).result()
            account.login(credentials).result()!!
        }
        // The token is stored under access_token.
        KvStore.putString("access_token", user.getString("access_token"))
    }

    /** Picks [file] in the picker the row's option opened, as FilePickerActivity answers. */
    private fun pick(activity: HistoryActivity, option: String, file: File, fileType: String) {
        tap(option)
        // The option starts the picker for a result, so the intent is taken from the for-result
        // queue.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FilePickerActivity::class.java.name, picker.component!!.className)
        assertEquals(fileType, picker.getStringExtra("fileType"))
        // The reply echoes the picker's extras, so fileType comes back too. The picked file is set
        // as the data Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtras(picker).setData(Uri.fromFile(file)))
    }

    /** The device's shared storage, which the picked files need (all-files access). */
    private fun allowStorage() = ShadowEnvironment.addExternalDir("sdcard")

    @Test
    fun theListShowsNewestFirstWithLabelsPagesAndRefreshes() {
        val activity = history()
        // Before any insert the list shows its empty placeholder.
        waitFor(compose) { shows("暂无历史记录") }

        val now = System.currentTimeMillis()
        // Three rows with badges and sources, plus 50 older rows whose updateTime falls from
        // now-100000 to now-100049, so they sort after the first three.
        insert(
            LyricEntity(songName = "星河小站", artists = "林夏", packageName = "com.tencent.qqmusic", status = 0,
                lyricSource = 9, updateTime = now - 2000, duration = 192_000, count = 4),
            LyricEntity(songName = "没有这首歌", artists = "林夏", packageName = "com.player", status = 1, updateTime = now - 1000),
            LyricEntity(songName = "晚风信", artists = "周遥", packageName = "com.netease.cloudmusic", status = 3,
                lyricSource = 14, updateTime = now),
            *Array(50) { LyricEntity(songName = "旧歌$it", updateTime = now - 100_000 - it) },
        )
        // A downward swipe from the list's top edge pulls to refresh, which reloads the rows
        // inserted after the screen opened.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown(top + 1, top + 600) }
        // A page holds 50 rows: 53 rows exist, so the refresh stops at 50.
        waitFor(compose) { activity.viewModel.lyrics.size == 50 && !activity.viewModel.loading.value }

        // Newest first by updateTime: now, now-1000, then now-2000.
        assertEquals(listOf("晚风信", "没有这首歌", "星河小站"), activity.viewModel.lyrics.take(3).map { it.songName })
        // Statuses 3, 1 and 0 give the three different badges.
        assertTrue(shows("已替换") && shows("未同步") && shows("已同步"))
        // The source joins the app's name and the lyricSource label. com.player has no known name,
        // so the package name itself is shown.
        assertTrue(shows("来源：网易云音乐-云端替换") && shows("来源：QQ音乐-云端歌词") && shows("来源：com.player-云端歌词"))
        // duration is in milliseconds: 192000 ms is 192 s, shown as 3:12.
        assertTrue(shows("时长：3:12"))
        assertTrue(shows("时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(now)))

        // the end of the first page loads the next one
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(49)
        // The second page holds the remaining 3 rows.
        waitFor(compose) { activity.viewModel.lyrics.size == 53 }
        // 旧歌49 has the smallest updateTime, now-100049, so it comes last.
        assertEquals("旧歌49", activity.viewModel.lyrics.last().songName)
    }

    @Test
    fun clearAllEmptiesTheTableAndClosesTheScreen() {
        insert(LyricEntity(songName = "晚风信"), LyricEntity(songName = "星河小站"))
        val activity = history()
        waitFor(compose) { shows("星河小站") }
        // The semantics tree has no text for the title's icons, so the bin is picked as the second
        // node with the Button role. Adding a button before it would move the index.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick() // the title's bin
        assertTrue(shows("确定清空全部历史记录吗？"))
        // Clearing waits for this confirmation; the dialog shows first.
        tap("确定")
        waitFor(compose) { activity.isFinishing }
        assertTrue(runBlocking { dao.getRecentLyrics(10, 0) }.isEmpty())
        assertTrue(toastIs("历史记录已清空"))
    }

    @Test
    fun marksGoToTheServerAndSyncedNeedsAReplacedRow() {
        signIn()
        // Row 1 is plain with no songId. Row 2 was replaced (status 3) and has a songId, which the
        // synced mark sends.
        insert(
            LyricEntity(id = 1, songName = "晚风信", artists = "周遥", packageName = "com.player", status = 0, lyricSource = 9),
            LyricEntity(id = 2, songName = "星河小站", artists = "林夏", packageName = "com.player", status = 3,
                songId = "xinghe", lyricSource = 14, updateTime = 1),
        )
        history()
        waitFor(compose) { shows("星河小站") }

        fun badge(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        // Matches both lyric/sync and lyric/notSync.
        fun marks() = standIn.server.received.filter { it.path.startsWith("lyric/") && it.path.endsWith("ync") }
        tap("晚风信")
        tap("标记为未同步")
        waitFor(compose) { toastIs("标记成功") }
        // The row's status changes locally to 1 as well as on the server.
        assertEquals(1, row(1)!!.status)
        assertEquals("lyric/notSync", marks().last().path)
        // The notSync mark sends the row's artists, packageName and songName.
        assertEquals(mapOf("artists" to "周遥", "packageName" to "com.player", "songName" to "晚风信"), marks().last().params)
        waitFor(compose) { badge("未同步") } // the row's badge follows

        tap("晚风信")
        tap("标记为已同步")
        // Row 1 is now status 1, not replaced. The synced mark is refused before any request, so
        // the count of marks stays 1.
        waitFor(compose) { toastIs("只有替换过的歌词才能标记为已同步") }
        assertEquals(1, marks().size)

        tap("星河小站")
        tap("标记为已同步")
        // A synced mark sets status 2.
        waitFor(compose) { row(2)!!.status == 2 }
        val mark = marks().last()
        // The recorded params hold the number as a Double, hence 14.0.
        assertEquals(listOf("lyric/sync", "xinghe", 14.0), listOf(mark.path, mark.params["songId"], mark.params["lyricSource"]))
        waitFor(compose) { badge("已提交") && !badge("已替换") }
    }

    @Test
    fun anLrcFileReplacesTheLyricWhichThenShowsAndTheRowDeletes() {
        allowStorage()
        insert(LyricEntity(id = 5, songName = "晚风信", artists = "周遥", status = 1))
        val activity = history()
        waitFor(compose) { shows("晚风信") }
        tap("晚风信")
        tap("查看歌词")
        // Row 5 has no lyrics yet, so viewing only shows a toast.
        waitFor(compose) { toastIs("这条记录没有歌词") }

        // The timed lines are written out of order; the stored and shown lyric is sorted by time.
        val lrc = folder.newFile("晚风信.lrc").apply { writeText("[ti:晚风信]\n[ar:周遥]\n[00:05.00]第二行\n[00:01.00]第一行\n") }
        tap("晚风信")
        // The LRC option asks the picker for fileType "*".
        pick(activity, "用 LRC 歌词文件替换", lrc, "*")
        // The parsed file is previewed as [mm:ss] followed by the text before anything is stored.
        waitFor(compose) { shows("[00:01] 第一行") }
        tap("替换")
        waitFor(compose) { toastIs("替换成功") }
        val replaced = row(5)!!
        // An LRC replacement stores lyricSource 13, status 3 and songId "local".
        assertEquals(listOf(13, 3, "local"), listOf(replaced.lyricSource, replaced.status, replaced.songId))
        assertEquals(listOf("第一行", "第二行"), JSON.parseArray(replaced.lyrics, LyricInfo::class.java).map { it.text })

        tap("晚风信")
        tap("查看歌词")
        waitFor(compose) { shows("[00:05] 第二行") }
        tap("确定")

        tap("晚风信")
        tap("删除记录")
        // Deleting asks first; 删除 confirms.
        tap("删除")
        waitFor(compose) { toastIs("删除成功") }
        assertEquals(null, row(5))
    }

    @Test
    fun anMp3sEmbeddedLyricReplacesTheRow() {
        allowStorage()
        // ten silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz), tagged with a lyric
        val mp3 = folder.newFile("song.mp3")
        // 4170 bytes is ten 417-byte frames. Three header bytes are written at the start of each
        // frame and the rest stays zero.
        mp3.writeBytes(ByteArray(4170).also { b -> for (i in 0 until 10) { b[i * 417] = -1; b[i * 417 + 1] = -5; b[i * 417 + 2] = -112 } })
        // jaudiotagger writes the lyric into the file's tag; commit saves it to disk before the
        // picker hands it over.
        AudioFileIO.read(mp3).run { tagOrCreateAndSetDefault.setField(FieldKey.LYRICS, "[00:01.00]第一行\n[00:05.00]第二行"); commit() }
        insert(LyricEntity(id = 6, songName = "晚风信", artists = "周遥", status = 1))
        val activity = history()
        waitFor(compose) { shows("晚风信") }

        tap("晚风信")
        // The MP3 option asks the picker for fileType "mp3".
        pick(activity, "用 MP3 内嵌歌词替换", mp3, "mp3")
        waitFor(compose) { shows("[00:05] 第二行") }
        tap("替换")
        // An embedded-lyric replacement stores lyricSource 12.
        waitFor(compose) { row(6)!!.lyricSource == 12 }
        assertEquals(3, row(6)!!.status)
    }

    @Test
    fun theServersSongsListSortPreviewAndReplaceTheRow() {
        signIn()
        insert(LyricEntity(id = 7, songName = "晚风信", artists = "周遥", status = 1))
        val history = history()
        waitFor(compose) { shows("晚风信") }
        tap("晚风信")
        tap("从网络搜索歌词替换")
        val intent = shadowOf(history).nextStartedActivity
        // The replace screen gets the row's names and its id as historyId, which it later updates.
        assertEquals(listOf("晚风信", "周遥", 7L),
            listOf(intent.getStringExtra("songName"), intent.getStringExtra("artists"), intent.getLongExtra("historyId", 0)))
        // HistoryActivity was the first controller. Tearing it down removes its nodes, so taps by
        // text only reach the replace screen.
        started.removeAt(0).pause().stop().destroy()

        val activity = start(ReplaceActivity::class.java, intent)
        // The provider returns the activity's own ViewModel, so its song list is the one on
        // screen.
        val vm = androidx.lifecycle.ViewModelProvider(activity)[ReplaceViewModel::class.java]
        waitFor(compose) { vm.getSongList().size == 2 }
        // The server's order comes first.
        assertEquals(listOf("晚风信 (伴奏)", "晚风信"), vm.getSongList().map { it.songName })
        assertTrue(shows("时长：3:05") && shows("歌手：周遥/白禾") && shows("专辑：晚风信") && shows("来源：QQ音乐"))
        tap("按匹配度")
        // By match, the exact title moves ahead of the accompaniment version.
        assertEquals(listOf("晚风信", "晚风信 (伴奏)"), vm.getSongList().map { it.songName })
        tap("按时长")
        assertEquals("晚风信 (伴奏)", vm.getSongList()[0].songName)

        tap("晚风信")
        // Tapping a song loads its lyric into a preview; 替换 then stores it.
        waitFor(compose) { shows("晚风替我寄一封信") }
        tap("替换")
        waitFor(compose) { activity.isFinishing }
        val replaced = row(7)!!
        // A network replacement stores lyricSource 14 and the server's songId.
        assertEquals(listOf(14, 3, "wanfeng"), listOf(replaced.lyricSource, replaced.status, replaced.songId))
        // Index 1: the second timed line of the stored lyric.
        assertEquals("晚风替我寄一封信", JSON.parseArray(replaced.lyrics, LyricInfo::class.java)[1].text)
    }

    @Test
    fun refusedMarksEmptySearchesBadFilesAndMissingExtrasAreReported() {
        allowStorage()
        insert(LyricEntity(id = 8, songName = "晚风信", artists = "周遥", status = 0))
        val activity = history()
        waitFor(compose) { shows("晚风信") }

        // not signed in: the server refuses the mark and the row stays as it was
        tap("晚风信")
        tap("标记为未同步")
        // With no token the server refuses the mark, and the local status is left unchanged.
        waitFor(compose) { toastIs("标记失败") }
        assertEquals(0, row(8)!!.status)

        // a file without timed lines
        tap("晚风信")
        // Text without timed lines fails to parse and nothing reaches the replace preview.
        pick(activity, "用 LRC 歌词文件替换", folder.newFile("bad.lrc").apply { writeText("不是歌词") }, "*")
        waitFor(compose) { toastIs("歌词文件解析失败") }

        // the server has the song but no lyric for it
        signIn()
        // Started directly with the extras the history screen would pass, now that the user is
        // signed in.
        val replace = start(ReplaceActivity::class.java, Intent(app, ReplaceActivity::class.java)
            .putExtra("songName", "晚风信").putExtra("artists", "周遥").putExtra("historyId", 8L))
        waitFor(compose) { shows("晚风信 (伴奏)") }
        tap("晚风信 (伴奏)")
        waitFor(compose) { toastIs("没有找到这首歌的歌词") }
        // A song without a lyric leaves the screen open and the row untouched.
        assertTrue(!replace.isFinishing && row(8)!!.lyricSource == 0)

        ShadowToast.reset()
        // Without extras the replace screen finishes during setup with a toast.
        assertTrue(start(ReplaceActivity::class.java).isFinishing)
        assertTrue(toastIs("未知错误"))
    }
}
