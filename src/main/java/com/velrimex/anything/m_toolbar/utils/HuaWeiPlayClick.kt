/*
 * An action that simulates a tap on the stored ImageView each time it runs.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageView

class HuaWeiPlayClick(
    private val playImageView: ImageView
) : () -> Unit {
    override fun invoke() {
        playImageView.performClick()
    }
}
