/*
 * Callback that clicks the child at index 1 of the given LinearLayout.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

private class QQMusicLayoutChild1Click(private val linearLayout: LinearLayout) : () -> Unit {
    override fun invoke() {
        linearLayout.getChildAt(1).performClick()
    }
}
