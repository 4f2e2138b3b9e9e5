/*
 * Error callback that ignores the CodeException it receives and always shows the same short
 * upload-failed toast from string resources.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.x_common.http.CodeException
import com.velrimex.toolbar.R

object MainViewModelUploadConfigOnError : (CodeException) -> Unit {
    override fun invoke(exception: CodeException) {
        ToastUtils.showShortToastRes(R.string.b_toolbar_upload_failed)
    }
}
