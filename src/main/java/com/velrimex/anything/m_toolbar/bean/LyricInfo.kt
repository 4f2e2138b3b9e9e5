/*
 * One lyric line: the time it starts and its text.
 */
package com.velrimex.anything.m_toolbar.bean

data class LyricInfo(
    var startTime: Long = 0L,
    var text: String? = null
)
