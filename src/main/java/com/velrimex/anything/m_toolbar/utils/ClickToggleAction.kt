/*
 * Clicks the given image button, or does nothing when it is null.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageButton

class ClickToggleAction(private val toggleButton: ImageButton?) : () -> Unit {
    override fun invoke() {
        toggleButton?.performClick()
    }
}
