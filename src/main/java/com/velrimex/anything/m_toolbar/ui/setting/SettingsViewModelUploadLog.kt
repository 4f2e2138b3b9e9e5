/*
 * Reports a marker exception tagged with the given text to Bugly and clears the model's uploading
 * flag. It then shows a progress popup, waits five seconds, shows a short uploaded toast and
 * dismisses the popup. The delay suspends, so it must be called from a coroutine.
 */
package com.velrimex.anything.m_toolbar.ui.setting

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.delay
import app.util.ToastUtils

class SettingsViewModelUploadLog(
    private val text: String,
    private val model: SettingsViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        CrashReport.postCatchedException(Exception("主动上报日志 $text"))
        model.setUploading(false)
        PopupUtils.showProgress(context, R.string.b_toolbar_uploading)
        delay(5000L)
        ToastUtils.showShortToastRes(R.string.b_toolbar_log_uploaded)
        PopupUtils.dismissProgress()

    }
}
