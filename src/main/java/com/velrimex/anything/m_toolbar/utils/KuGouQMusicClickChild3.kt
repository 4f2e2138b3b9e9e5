/*
 * Invoking clicks child 3 of the held layout. A null layout or child does nothing.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

internal class KuGouQMusicClickChild3(
    private val linearLayout: LinearLayout?
) : () -> Unit {
    override fun invoke() {
        linearLayout?.getChildAt(3)?.performClick()
    }
}
