/*
 * Shows a CodeException's message as a long toast, unlike the short toasts used elsewhere; a null
 * message shows nothing.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.http.CodeException
import app.util.ToastUtils

object MainViewModelUpdateUsernameOnError : (CodeException) -> Unit {
    override fun invoke(e: CodeException) {
        e.msg?.let {
            ToastUtils.showLongToast(it)
        }
    }
}
