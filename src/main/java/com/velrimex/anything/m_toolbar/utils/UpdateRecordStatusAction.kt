/*
 * Passes the playing flag unchanged to MusicFloatUtils.setAnimationPaused, as a suspend extension
 * on CoroutineScope.
 */
package com.velrimex.anything.m_toolbar.utils

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateRecordStatusAction(
    isPlaying: Boolean
) {
    MusicFloatUtils.setAnimationPaused(isPlaying)
}
