/*
 * Tests BarApp's Room database through its two DAOs. One test writes and reads MusicConfig and
 * LyricEntity rows on a fresh database at version 26. The other builds a version-16 file by hand
 * with raw SQL and checks that the first use migrates it and keeps the row. Both tests use the
 * static BarApp.DB, which closeDatabase closes after each one.
 */
package com.velrimex.anything.m_toolbar

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarAppDatabaseTest {

    private val app = ApplicationProvider.getApplicationContext<BarApp>()

    /** BarApp.DB is a static that outlives the test in a reused sandbox: close its file. */
    @After
    fun closeDatabase() = BarApp.DB.close()

    @Test
    fun barAppOpensTheDatabaseAndStoresThroughTheDaos() = runBlocking {
        val port = MusicConfig.newPortConfig(isSaved = true, isApp = false)
        // The insert returns the generated id, and this first DAO call opens the database, so the
        // version read next is the one Room created.
        val id = BarApp.DB.configDao().insertAndReturnId(port)
        assertEquals(26, BarApp.DB.openHelper.readableDatabase.version)

        val stored = BarApp.DB.configDao().getById(id)!!
        // The stored row equals the inserted config with only its id filled in;
        // getEnabledByType(0) also finds it, so newPortConfig gives a type-0 config that counts as
        // enabled.
        assertEquals(port.copy(id = id), stored)
        assertEquals(listOf(stored), BarApp.DB.configDao().getEnabledByType(0))

        val lyrics = BarApp.DB.lyricDao()
        lyrics.insertAll(LyricEntity(songName = "晴天", artists = "周杰伦", packageName = "com.tencent.qqmusic",
            lyrics = "[]", status = 1, lyricSource = 9, updateTime = 5, duration = 269000))
        // findLyric matches on song name, artists, package and duration together, so the inserted
        // values are repeated exactly.
        val found = lyrics.findLyric("晴天", "周杰伦", "com.tencent.qqmusic", 269000)!!
        assertEquals(9, found.lyricSource)

        found.count = 3
        lyrics.updateAll(found)
        assertEquals(3, lyrics.getRecentLyrics(10, 0).single().count)
        lyrics.delete(found)
        assertNull(lyrics.findLyric("晴天", "周杰伦", "com.tencent.qqmusic", 269000))
    }

    @Test
    fun aVersion16DatabaseIsMigratedTo26KeepingItsRows() = runBlocking {
        // BarApp.onCreate only builds the database; it opens on first use, after this file exists.
        assertFalse(BarApp.DB.isOpen)
        // getDatabasePath only names the file, and its folder may not exist yet, so mkdirs runs
        // before SQLite creates it.
        val file = app.getDatabasePath("toolbar").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            // The version-16 tables: version 26's MusicConfig without the columns that the
            // migrations add, no LyricEntity yet.
            val ints = V16_INT_COLUMNS.joinToString("") { ", `$it` INTEGER NOT NULL" }
            db.execSQL("CREATE TABLE `MusicConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, " +
                "`packageName` TEXT, `appName` TEXT$ints, `lyricShift` REAL NOT NULL)")
            // Room keeps its identity hash in room_master_table under id 42; this row gives the
            // file the shape of a Room database.
            db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO room_master_table VALUES(?, ?)", arrayOf(42, "version-16"))
            // The values follow the column order: id 5, three texts, then 1 for type and 7 for
            // every other integer column, then 1.5 for lyricShift. The ? placeholders are counted
            // from the same list, so they stay in step with it.
            val values = listOf(5, "横屏", "com.kugou.android", "酷狗音乐") + V16_INT_COLUMNS.map { if (it == "type") 1 else 7 } + 1.5
            db.execSQL("INSERT INTO MusicConfig (`id`, `name`, `packageName`, `appName`, " +
                V16_INT_COLUMNS.joinToString { "`$it`" } + ", `lyricShift`) VALUES (" + values.joinToString { "?" } + ")",
                values.toTypedArray())
            // A user_version of 16 is what makes Room run the migrations from 16 to 26 when the
            // file is first opened.
            db.version = 16
        }

        // This first DAO call opens BarApp.DB and so runs the migrations.
        val config = BarApp.DB.configDao().getById(5)!!
        assertTrue(BarApp.DB.isOpen)
        assertEquals(26, BarApp.DB.openHelper.readableDatabase.version)
        assertEquals("横屏" to "com.kugou.android", config.name to config.packageName)
        assertEquals(1 to 7, config.type to config.recordSize)
        assertEquals(1.5f, config.lyricShift)
        // Columns added by the migrations start at their defaults.
        assertEquals(listOf(0, 0, 0), listOf(config.status, config.chameleon, config.touchEnable))
        assertNull(config.animationExtra)
        // LyricEntity, created by the migration to 21 and widened in 22, takes rows.
        BarApp.DB.lyricDao().insertAll(LyricEntity(songName = "稻香", duration = 1))
        assertEquals("稻香", BarApp.DB.lyricDao().getRecentLyrics(1, 0).single().songName)
    }

    /**
     * The integer columns of the version-16 MusicConfig table, in the order used between appName
     * and lyricShift.
     */
    private companion object {
        val V16_INT_COLUMNS = listOf("type", "isRecord", "isLyric", "isSaved", "isLand", "autoPadding",
            "recordSize", "recordTop", "recordStart", "coverSize", "borderSize", "recordColor", "borderColor",
            "recordAlpha", "rotateSpeed", "rotateDirection", "textGradientType", "bgGradientType", "lyricWidth",
            "lyricHeight", "lyricTop", "lyricStart", "lyricSize", "lyricColor", "lyricEndColor", "lyricBgColor",
            "lyricBgEndColor", "startTopRadius", "startBottomRadius", "endTopRadius", "endBottomRadius",
            "bgStrokeWidth", "bgStrokeColor", "startPadding", "endPadding", "topPadding", "bottomPadding",
            "shaderColor", "shaderRadius", "shaderOffsetX", "shaderOffsetY", "lyricOutline", "lyricOutlineColor",
            "lyricAlpha", "lyricGravity", "lyricShowType")
    }
}
