/*
 * Callable that clicks the child view at index 3 of the held LinearLayout.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class MiGuChild3Click(private val linearLayout: LinearLayout) : () -> Unit {
    override fun invoke() {
        linearLayout.getChildAt(3).performClick()
    }
}
