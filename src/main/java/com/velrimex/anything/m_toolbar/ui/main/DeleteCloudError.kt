/*
 * Error handler that shows the exception's message as a short toast, or nothing when the message
 * is null.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException

val onDeleteCloudError: (CodeException) -> Unit = {
    it.msg?.let { msg ->
        ToastUtils.showShortToast(msg)
    }
}
