/*
 * Immutable song record whose text fields default to null and whose numeric fields default to
 * zero.
 */
package com.velrimex.anything.m_toolbar.bean

data class SongBean(
    val songName: String? = null,
    val artists: String? = null,
    val album: String? = null,
    val songId: String? = null,
    val duration: Long = 0,
    val sort: Int = 0,
    val lyricSource: Int = 0,
)
