/*
 * Declares the Room database holding MusicConfig and LyricEntity tables at schema version 26,
 * exposing ConfigDao and LyricDao accessors without exporting its schema.
 */
package com.velrimex.anything.m_toolbar.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import dao.ConfigDao
import dao.LyricDao

@Database(
    entities = [MusicConfig::class, LyricEntity::class],
    version = 26,
    exportSchema = false
)
abstract class AppDB : RoomDatabase() {
    abstract fun configDao(): ConfigDao
    abstract fun lyricDao(): LyricDao
}
