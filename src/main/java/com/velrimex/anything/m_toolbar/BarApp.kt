/*
 * Sets up process-wide services when the app starts: two third-party SDKs, a client tag in the
 * key-value store, the Room database and the shared service locator. The companion object holds
 * the database handle and status fields, which other code reads as static state. The migration
 * objects are handed to Room in schema order, so an existing database at any version from 16
 * through 25 is upgraded step by step to 26 and keeps its rows.
 */
package com.velrimex.anything.m_toolbar

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import base.BaseApplication
import com.mob.MobSDK
import com.velrimex.anything.m_toolbar.room.AppDB
import com.tencent.bugly.crashreport.CrashReport
import network.ServiceLocator
import app.util.KvStore

class BarApp : BaseApplication() {
    companion object {
        /**
         * Starts false and is never changed in this class.
         */
        var notifyListenerConnected = false

        /**
         * Assigned only in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var DB: AppDB
        var accessServiceConnected: Boolean = false

        /**
         * Null until assigned; this class never sets it.
         */
        var foregroundPackage: String? = null
    }

    override fun onCreate() {
        super.onCreate()
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)

        KvStore.putString(key = "client", value = "toolbar")

        // With the destructive fallback, a database whose version has no migration path to the
        // version AppDB declares (15, for example) is dropped and recreated empty. Main-thread
        // queries are allowed, so Room will not throw when DAOs are called from the UI thread.
        DB = Room.databaseBuilder(
            this@BarApp,
            AppDB::class.java, "toolbar"
        ).allowMainThreadQueries().fallbackToDestructiveMigration()
            .addMigrations(
                migration16to17,
                migration17to18,
                migration18to19,
                migration19to20,
                migration20to21,
                migration21to22,
                migration22to23,
                migration23to24,
                migration24to25,
                migration25to26,
            )
            .build()

        // Create the shared instance early
        ServiceLocator.instance
    }

    /**
     * The migration fields are initialized when the object is constructed, before Android calls
     * onCreate, so they are already set when the builder reads them.
     */
    private val migration16to17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // NOT NULL columns need a DEFAULT so that rows already in the table can be filled;
            // those rows get 0.
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'status' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    private val migration17to18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricLines' INTEGER NOT NULL DEFAULT 0 ")
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricMiddle' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    private val migration18to19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricSpacing' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    private val migration19to20 = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricOffset' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    private val migration20to21 = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adds a new table instead of a column; IF NOT EXISTS keeps this step from failing if
            // the table is already present.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `LyricEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " + "`songName` TEXT, `artists` TEXT, `packageName` TEXT, `songId` TEXT, `lyrics` TEXT, `count` INTEGER NOT NULL," + "`status` INTEGER NOT NULL, `lyricSource` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL)"
            )
        }
    }

    private val migration21to22 = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE LyricEntity ADD COLUMN 'duration' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    private val migration22to23 = object : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricStyle' INTEGER NOT NULL DEFAULT 0 ")
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricMinWidth' INTEGER NOT NULL DEFAULT 0 ")
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricMinGravity' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    private val migration23to24 = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'lyricAnimation' INTEGER NOT NULL DEFAULT 0 ")
            // This column is nullable and has no default, so rows that existed before version 24
            // read it as NULL.
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'animationExtra' TEXT")
        }
    }

    private val migration24to25 = object : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'chameleon' INTEGER NOT NULL DEFAULT 0 ")
        }
    }

    /**
     * Room runs the chain in order, so a database at version 19 goes through seven steps, 19→20 up
     * to 25→26, in a single open.
     */
    private val migration25to26 = object : Migration(25, 26) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE MusicConfig ADD COLUMN 'touchEnable' INTEGER NOT NULL DEFAULT 0 ")
        }
    }
}
