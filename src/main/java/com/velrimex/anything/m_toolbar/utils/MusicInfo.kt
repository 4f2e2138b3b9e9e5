package com.velrimex.anything.m_toolbar.utils

import android.graphics.Bitmap

/** The song the record shows now, told by its cover. */
object MusicInfo {
    /** The key of the cover on the record, or null when no record is up. */
    fun getKey(): String? = MusicFloatUtils.recordView?.coverBitmap?.key()
}

/** A key of the picture itself, so the same cover sent again in a new bitmap gives the same key. */
fun Bitmap.key(): String? = try {
    // Copies every pixel, so a 300x300 cover reads 90,000 ints for each key.
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    "${width}x$height:${pixels.contentHashCode()}"
} catch (e: Exception) {
    // Any exception while reading the pixels gives no key instead of propagating.
    null
}
