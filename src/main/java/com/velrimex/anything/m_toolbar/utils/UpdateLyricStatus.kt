package com.velrimex.anything.m_toolbar.utils

/**
 * 更新歌词状态：时长和播放状态
 */
internal class UpdateLyricStatus(private val isPlaying: Boolean, private val duration: Long?) {
    /**
     * A null duration is passed through unchanged.
     */
    suspend operator fun invoke() {
        NotifyUtils.update(passChangePlaying = isPlaying, duration = duration)
    }
}
