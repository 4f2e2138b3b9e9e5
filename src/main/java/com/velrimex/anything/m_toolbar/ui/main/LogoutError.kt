/*
 * Error handler that ignores the exception's details and always shows a fixed logout-failed toast.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.http.CodeException
import app.util.ToastUtils
import com.velrimex.toolbar.R

val onLogoutError: (CodeException) -> Unit = {
    ToastUtils.showShortToastRes(R.string.b_toolbar_logout_failed)
}
