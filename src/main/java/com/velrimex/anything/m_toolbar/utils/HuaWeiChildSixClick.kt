/*
 * Wraps a LinearLayout as an action that clicks its child at index 6 when invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class HuaWeiChildSixClick(
    private val linearLayout: LinearLayout
) : () -> Unit {
    override fun invoke() {
        linearLayout.getChildAt(6).performClick()
    }
}
