/*
 * Invoking clicks child 7 of the held layout. A null layout or child does nothing.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

internal class KuGouQMusicClickChild7(
    private val linearLayout: LinearLayout?
) : () -> Unit {
    override fun invoke() {
        linearLayout?.getChildAt(7)?.performClick()
    }
}
