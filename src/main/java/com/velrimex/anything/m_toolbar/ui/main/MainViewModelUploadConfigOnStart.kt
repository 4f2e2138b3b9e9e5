/*
 * Shows a progress popup with the uploading text, rather than the loading text, on a non-null
 * context.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

class MainViewModelUploadConfigOnStart(private val context: Context) : () -> Unit {
    override fun invoke() {
        PopupUtils.showProgress(context, R.string.b_toolbar_uploading)
    }
}
