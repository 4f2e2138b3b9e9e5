/*
 * Callable that clicks the third child of the given button layout, if present.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class MooButtonClick2(
    private val btnLayout: LinearLayout
) : () -> Unit {
    override fun invoke() {
        btnLayout.getChildAt(2)?.performClick()
    }
}
