/*
 * Start callback that shows a progress popup with the loading string; with a null Context, invoke
 * does nothing.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

class MainViewModelUseCodeOnStart(
    private val context: Context?
) : () -> Unit {
    override fun invoke() {
        context?.let { PopupUtils.showProgress(it, R.string.b_toolbar_loading) }
    }
}
