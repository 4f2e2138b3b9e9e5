/*
 * Clicks the wrapped view when it is clickable; otherwise it shows a short toast from a string
 * resource instead.
 */
package com.velrimex.anything.m_toolbar.utils

import android.view.View
import com.velrimex.toolbar.R
import app.util.ToastUtils

class ClickOrToastFirstAction(private val view: View) :()->Unit{
    override fun invoke() {
        if (view.isClickable) {
            view.performClick()
        } else {
            ToastUtils.showShortToastRes(R.string.b_toolbar_oppo_control)
        }
    }
}
