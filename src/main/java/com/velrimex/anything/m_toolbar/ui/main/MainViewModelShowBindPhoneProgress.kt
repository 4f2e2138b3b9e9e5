/*
 * Shows a PopupUtils progress popup with the loading string, and does nothing when the context is
 * null.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

/**
 * 显示绑定手机进程对话框
 */
fun MainViewModel.showBindPhoneProgress(context: Context?) {
    context?.apply {
        PopupUtils.showProgress(this, R.string.b_toolbar_loading)
    }
}
