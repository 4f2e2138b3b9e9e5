/*
 * Works as a click callback that clicks the first child of the fourth child of the button row, and
 * does nothing if either is missing.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class DealWithHongClick(
    private val btnLayout: LinearLayout
) : () -> Unit {
    override fun invoke() {
        val child = btnLayout.getChildAt(3) as LinearLayout?
        if (child != null) {
            child.getChildAt(0)?.performClick()
        }
    }
}
