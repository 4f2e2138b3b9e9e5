/*
 * Shows a progress popup with the loading text on the held context; when that context is null,
 * nothing is shown.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

class MainViewModelQueryWechatServiceOnStart(private val context: Context?) : () -> Unit {
    override fun invoke() {
        context?.let {
            PopupUtils.showProgress(it, R.string.b_toolbar_loading)
        }
    }
}
