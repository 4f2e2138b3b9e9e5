/*
 * Opens the system accessibility settings screen from the application context, then shows a long
 * toast that formats the notify message with the toolbar app name. Any exception from the launch
 * or the toast is reported to Bugly and replaced by an error toast.
 */
package com.velrimex.anything.m_toolbar.ui.setting

import android.content.Intent
import android.provider.Settings
import com.velrimex.anything.m_main.R
import com.tencent.bugly.crashreport.CrashReport
import app.util.AppContextHolder
import app.util.ToastUtils

internal object OpenAccessibilitySettings : () -> Unit {

    override fun invoke() {
        try {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            // The start comes from the application context rather than an activity, so the
            // new-task flag is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder.context.startActivity(intent)
            val toastMessage = String.format(AppContextHolder.getString(R.string.m_main_open_notify_toast), AppContextHolder.getString(com.velrimex.toolbar.R.string.b_toolbar_app_name))
            ToastUtils.showLongToast(toastMessage)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            ToastUtils.showLongToast(AppContextHolder.getString(R.string.m_main_access_error_toast))
        }
    }

}
