/*
 * Mutable holder linking an LrcInfo to a source, history id and optional songId.
 */
package com.velrimex.anything.m_toolbar.bean

data class ReplaceLrc(
    var songId: String? = null,
    var source: Int,
    var historyId: Long,
    var lrcInfo: LrcInfo,
)
