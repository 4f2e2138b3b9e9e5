/*
 * Toasts the message carried by a CodeException; a null msg shows nothing.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException

/**
 * 显示绑定手机错误信息
 */
fun MainViewModel.showBindPhoneError(t: CodeException) {
    t.msg?.apply {
        ToastUtils.showShortToast(this)
    }
}
