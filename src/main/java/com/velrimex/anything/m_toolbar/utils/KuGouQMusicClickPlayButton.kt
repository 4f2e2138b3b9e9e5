/*
 * Invoking performs a click on the held ImageButton, which runs its click listener.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageButton

internal class KuGouQMusicClickPlayButton(private val playImageView: ImageButton) :
    () -> Unit {
    override fun invoke() {
        playImageView.performClick()
    }
}
