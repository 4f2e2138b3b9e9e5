/*
 * Lets a LinearLayout's fourth child (index 3) be clicked through a plain function call.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class ClickChildAt3(val linearLayout: LinearLayout) : ()-> Unit{
    override fun invoke() {
        linearLayout.getChildAt(3).performClick()
    }
}
