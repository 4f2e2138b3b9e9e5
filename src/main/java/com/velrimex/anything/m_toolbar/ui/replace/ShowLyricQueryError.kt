/*
 * Toasts a failed song-list request's message; a null msg shows nothing.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException

object ShowLyricQueryError : (CodeException) -> Unit {
    override fun invoke(e: CodeException) {
        e.msg?.let { ToastUtils.showShortToast(it) }
    }
}
