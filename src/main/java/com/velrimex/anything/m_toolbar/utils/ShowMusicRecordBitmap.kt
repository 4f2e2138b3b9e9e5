/*
 * Shows the floating music view for the given config using the app context, then sets its record
 * image, which may be null.
 */
package com.velrimex.anything.m_toolbar.utils

import android.graphics.Bitmap
import app.util.AppContextHolder
import com.velrimex.anything.m_toolbar.bean.MusicConfig

internal class ShowMusicRecordBitmap(
    private val config: MusicConfig,
    private val bitmap: Bitmap?
) {
    suspend operator fun invoke() {
        MusicFloatUtils.showMusicView(config = config, ctx = AppContextHolder.context)
        MusicFloatUtils.setRecordBitmap(bitmap = bitmap)
    }
}
