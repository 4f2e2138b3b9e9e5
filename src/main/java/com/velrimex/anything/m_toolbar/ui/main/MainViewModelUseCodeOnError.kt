/*
 * Error callback that shows the exception's msg as a short toast; a null msg shows nothing.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException

object MainViewModelUseCodeOnError : (CodeException) -> Unit {
    override fun invoke(error: CodeException) {
        error.msg?.let { ToastUtils.showShortToast(it) }
    }
}
