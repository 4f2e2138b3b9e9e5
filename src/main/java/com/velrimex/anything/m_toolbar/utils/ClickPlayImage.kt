/*
 * Clicks the given image view when invoked, and does nothing if it is null.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageView

class ClickPlayImage(val playImageView: ImageView?) : ()-> Unit{
    override fun invoke() {
        playImageView?.performClick()
    }
}
