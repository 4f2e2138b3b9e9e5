/*
 * Turns a CodeException into a short toast of its message, and does nothing when that message is
 * null.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.http.CodeException
import app.util.ToastUtils

object MainViewModelQueryWechatServiceOnError : (CodeException) -> Unit {
    override fun invoke(e: CodeException) {
        e.msg?.let {
            ToastUtils.showShortToast(it)
        }
    }
}
