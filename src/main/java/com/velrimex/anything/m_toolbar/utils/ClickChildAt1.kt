/*
 * Lets a LinearLayout's second child (index 1) be clicked through a plain function call.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.LinearLayout

class ClickChildAt1(val linearLayout: LinearLayout) : ()-> Unit{
    override fun invoke() {
        linearLayout.getChildAt(1).performClick()
    }
}
