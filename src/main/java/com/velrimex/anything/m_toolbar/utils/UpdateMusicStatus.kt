/*
 * Pauses or resumes both the record animation and the lyrics from one playing flag.
 */
package com.velrimex.anything.m_toolbar.utils

/**
 * 更新唱片和歌词的播放状态
 */
internal class UpdateMusicStatus(private val isPlaying: Boolean) {
    suspend operator fun invoke() {
        MusicFloatUtils.setAnimationPaused(isPlaying = isPlaying)
        LyricUtils.pauseLyric(isPlaying)
    }
}
