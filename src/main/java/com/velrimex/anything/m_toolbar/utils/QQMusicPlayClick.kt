/*
 * Callback that performs a click on the given ImageView when invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageView

internal class QQMusicPlayClick(private val playImageView: ImageView) : () -> Unit {
    override fun invoke() {
        playImageView.performClick()
    }
}
