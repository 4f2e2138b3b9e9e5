/*
 * Callable that clicks the fourth child of the given button layout, if present.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class MooButtonClick3(
    private val btnLayout: LinearLayout
) : () -> Unit {
    override fun invoke() {
        btnLayout.getChildAt(3)?.performClick()
    }
}
