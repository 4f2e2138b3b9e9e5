/*
 * Toasts the message of a failed lyric fetch; a null msg shows nothing.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException

object ShowReplaceError : (CodeException) -> Unit {
    override fun invoke(e: CodeException) {
        e.msg?.let { ToastUtils.showShortToast(it) }
    }
}
