/*
 * Wraps a LinearLayout as an action that clicks its child at index 2 when invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class HuaWeiChildTwoClick(
    private val linearLayout: LinearLayout
) : () -> Unit {
    override fun invoke() {
        linearLayout.getChildAt(2).performClick()
    }
}
