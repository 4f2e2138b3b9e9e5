/*
 * Called as a no-argument function, it clicks the view if the view accepts clicks, or else shows a
 * short toast.
 */
package com.velrimex.anything.m_toolbar.utils

import android.view.View
import com.velrimex.toolbar.R
import app.util.ToastUtils

class ClickOrToastSecondAction(private val view: View) :()->Unit{
    override fun invoke() {
        if (view.isClickable) {
            view.performClick()
        } else {
            ToastUtils.showShortToastRes(R.string.b_toolbar_oppo_control)
        }
    }
}
