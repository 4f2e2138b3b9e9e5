/*
 * Callable that clicks the second child of the given button layout, if present.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class MooButtonClick1(
    private val btnLayout: LinearLayout
) : () -> Unit {
    override fun invoke() {
        btnLayout.getChildAt(1)?.performClick()
    }
}
