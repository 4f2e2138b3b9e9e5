/*
 * Hides the PopupUtils progress popup, the counterpart of showBindPhoneProgress.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

/**
 * 取消绑定手机进程对话框
 */
fun MainViewModel.dismissBindPhoneProgress() {
    PopupUtils.dismissProgress()
}
