package com.velrimex.anything.m_toolbar.ui.setting

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import util.AccessibilityChecker
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.x_compose.theme.AppTheme

class SettingsActivity : BaseActivity() {

    val viewModel: SettingsViewModel by viewModels()

    /**
     * Settings are read once here after the content is set, so the first frame can show the
     * default mode of 0 until this call runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppTheme { SettingsPage(onBack = { finish() }) } }
        refreshSettings()
    }

    /**
     * Reads again on every return to the screen, so a permission granted in system settings shows
     * without a restart.
     */
    override fun onResume() {
        super.onResume()
        refreshSettings()
    }

    fun refreshSettings() {
        // Mode is 1 while the BarApp flag is set, otherwise 2 when enabled and 0 when not
        val notifyEnabled = AccessibilityChecker.isNotificationListenerEnabled()
        // The connected flag takes priority: it gives 1 whether or not the listener is enabled.
        viewModel.setNotifyMode(if (notifyEnabled) {
            if (BarApp.notifyListenerConnected) 1 else 2
        } else {
            if (BarApp.notifyListenerConnected) 1 else 0
        })
        val accessEnabled = AccessibilityChecker.isServiceEnabled(BarAccessService::class.java.name)
        // Same rule as the notify mode, with the connected flag taking priority over the service
        // state.
        viewModel.setAccessibilityMode(if (accessEnabled) {
            if (BarApp.accessServiceConnected) 1 else 2
        } else {
            if (BarApp.accessServiceConnected) 1 else 0
        })
        // The battery optimization query exists only on API 23 and later. Older devices, and any
        // exception, count as not ignoring.
        viewModel.isIgnoringBattery.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try { val pm = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager; pm.isIgnoringBatteryOptimizations(applicationContext.packageName) } catch (e: Exception) { false }
        } else false
    }
}
