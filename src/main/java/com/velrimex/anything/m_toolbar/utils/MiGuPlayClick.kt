/*
 * Callable that performs a click on the held play ImageView when invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageView

class MiGuPlayClick(private val playImageView: ImageView) : () -> Unit {
    override fun invoke() {
        playImageView.performClick()
    }
}
