/*
 * Called as a function, it simply clicks the wrapped image view.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageView

class ImageClickAction(private val view: ImageView) :()->Unit{
    override fun invoke() {
        view.performClick()
    }
}
