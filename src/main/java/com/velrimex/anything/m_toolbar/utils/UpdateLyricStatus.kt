package com.velrimex.anything.m_toolbar.utils

/**
 * 更新歌词状态：进度和播放状态
 */
internal class UpdateLyricStatus(private val isPlaying: Boolean, private val position: Long?) {
    /**
     * A null position is passed through unchanged.
     */
    suspend operator fun invoke() {
        NotifyUtils.update(isPlaying = isPlaying, position = position)
    }
}
