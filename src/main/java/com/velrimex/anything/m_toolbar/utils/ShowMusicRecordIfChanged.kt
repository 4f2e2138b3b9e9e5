/*
 * Re-shows the floating music view only when the artist or song name differs from the last values
 * SearchUtils recorded.
 */
package com.velrimex.anything.m_toolbar.utils

import android.graphics.Bitmap
import app.util.AppContextHolder
import com.velrimex.anything.m_toolbar.bean.MusicConfig

internal class ShowMusicRecordIfChanged(
    private val artists: String?,
    private val songName: String?,
    private val config: MusicConfig,
    private val bitmap: Bitmap?
) {
    suspend operator fun invoke() {
        //如果歌手和歌名相同，则不用改变
        if (artists != SearchUtils.lastArtists || songName != SearchUtils.lastSongName) {
            MusicFloatUtils.showMusicView(config = config, ctx = AppContextHolder.context)
        }
        // The bitmap is applied on every call, even when the view was not re-shown.
        MusicFloatUtils.setRecordBitmap(bitmap = bitmap)
    }
}
