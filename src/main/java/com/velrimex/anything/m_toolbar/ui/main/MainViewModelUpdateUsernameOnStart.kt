/*
 * Shows the loading progress popup on a context that cannot be null, unlike the share and lookup
 * starters.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

class MainViewModelUpdateUsernameOnStart(private val context: Context) : () -> Unit {
    override fun invoke() {
        PopupUtils.showProgress(context, R.string.b_toolbar_loading)
    }
}
