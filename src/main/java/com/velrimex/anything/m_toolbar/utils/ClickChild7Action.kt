/*
 * Clicks the child at index 7 of a layout; no child means no click.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class ClickChild7Action(private val layout: LinearLayout) : () -> Unit {
    override fun invoke() {
        layout.getChildAt(7)?.performClick()
    }
}
