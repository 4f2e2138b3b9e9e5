/*
 * Callable that clicks the child view at index 7 of the held LinearLayout.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class MiGuChild7Click(private val linearLayout: LinearLayout) : () -> Unit {
    override fun invoke() {
        linearLayout.getChildAt(7).performClick()
    }
}
