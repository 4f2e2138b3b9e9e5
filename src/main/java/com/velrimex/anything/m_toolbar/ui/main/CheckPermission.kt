/*
 * Waits a second, and if the notification listener is unconnected, disables then re-enables
 * BarNotifyService, waits three more seconds, and shows an expiry toast if it is still
 * unconnected.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.service.BarNotifyService
import app.util.ToastUtils
import com.velrimex.toolbar.R
import kotlinx.coroutines.delay

suspend fun checkPermission(context: Context) {
    delay(1000)
    if (BarApp.notifyListenerConnected) {
        // do nothing
    } else {
        val pm = context.packageManager
        // The disable must come before the enable, and DONT_KILL_APP keeps the app process alive
        // during both changes.
        pm.setComponentEnabledSetting(ComponentName(context, BarNotifyService::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        pm.setComponentEnabledSetting(ComponentName(context, BarNotifyService::class.java), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        // 3秒检测sdk
        delay(3000)
        // The flag is read again after the wait, so a connection made in the meantime suppresses
        // the toast.
        if (!BarApp.notifyListenerConnected) {
            ToastUtils.showLongToastRes(R.string.b_toolbar_notify_expired)
        }
    }

}
