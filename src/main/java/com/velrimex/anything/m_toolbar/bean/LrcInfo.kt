/*
 * Mutable holder pairing a song title and artist with its timed lyric lines.
 */
package com.velrimex.anything.m_toolbar.bean

data class LrcInfo(
    var title: String? = null,
    var artist: String? = null,
    var lrcList: List<LyricInfo>? = null
)
