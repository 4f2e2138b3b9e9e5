/*
 * Room entity for one stored lyric record per row, with song and artist names, source package,
 * song id, lyric text, counters, timestamps and duration.
 */
package com.velrimex.anything.m_toolbar.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No table name is given, so Room names the table after the class. The id starts as null so Room
 * assigns it on insert. Column names are fixed explicitly, so renaming a property leaves the
 * schema unchanged.
 */
@Entity
data class LyricEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    @ColumnInfo(name = "songName") var songName: String? = null,
    @ColumnInfo(name = "artists") var artists: String? = null,
    @ColumnInfo(name = "packageName") var packageName: String? = null,
    @ColumnInfo(name = "songId") var songId: String? = null,
    @ColumnInfo(name = "lyrics") var lyrics: String? = null,
    @ColumnInfo(name = "count") var count: Int = 0,
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "lyricSource") var lyricSource: Int = 0,
    @ColumnInfo(name = "updateTime") var updateTime: Long = 0,
    @ColumnInfo(name = "duration") var duration: Long = 0,
)
