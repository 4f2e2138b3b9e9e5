/*
 * Clicks the child at index 3 of a layout; no child means no click.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class ClickChild3Action(private val layout: LinearLayout) : () -> Unit {
    override fun invoke() {
        layout.getChildAt(3)?.performClick()
    }
}
