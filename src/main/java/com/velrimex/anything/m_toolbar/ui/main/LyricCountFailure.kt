/*
 * A failure callback that shows the exception's message as a long toast, skipping a null message.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException

object LyricCountFailure : (CodeException) -> Unit {
    override fun invoke(e: CodeException) {
        e.msg?.let { msg -> ToastUtils.showLongToast(msg) }
    }
}
