/*
 * An accessibility service that tracks the foreground package, can trigger screen captures, and
 * moves window management between itself and the application context. When it connects, it
 * disables and then re-enables BarNotifyService's component, gives its own WindowManager to
 * MusicFloatUtils and LyricUtils, and removes floating views that are still attached. On unbind or
 * destroy it clears the connected flag and reattaches the lyric view through the app context. A
 * screen on/off/user-present receiver is registered only while the stored "hideScreen" preference
 * is true, either on connect or when a start command carries that extra.
 */
package com.velrimex.anything.m_toolbar.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import app.media.ScreenshotCapturer
import com.velrimex.anything.m_main.service.BaseAccessService
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import kotlinx.coroutines.launch
import scope.AppCoroutineScope
import app.util.AppContextHolder
import app.util.KvStore

class BarAccessService : BaseAccessService() {

    /**
     * Non-null only while registered, so register and unregister can skip a repeat registration or
     * a missing receiver.
     */
    var screenReceiver: ScreenReceiver? = null

    /**
     * Synchronized so two concurrent callers cannot both see a null receiver and register twice.
     * Registration depends on the stored preference, so a start command asking for it registers
     * nothing unless that preference is already true.
     */
    @Synchronized
    fun registerScreenReceiver() {
        if (KvStore.getBoolean("hideScreen", false) && screenReceiver == null) {
            screenReceiver = ScreenReceiver()
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_USER_PRESENT)
            registerReceiver(screenReceiver!!, filter)
        }
    }

    fun unregisterScreenReceiver() {
        // Exceptions from unregisterReceiver are swallowed, and on failure screenReceiver keeps
        // its value because the reset comes after the call.
        try {
            screenReceiver?.let {
                unregisterReceiver(it)
                screenReceiver = null
            }
        } catch (e: Exception) {
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        try {
            // Only window-change events update BarApp.foregroundPackage, and an empty package name
            // leaves the previous value in place.
            if (event?.eventType == AccessibilityEvent.TYPE_WINDOWS_CHANGED) {
                rootInActiveWindow?.apply {
                    packageName?.let { if (it.isNotEmpty()) BarApp.foregroundPackage = it.toString() }
                }
            }

            // With chameleon mode 2, every accessibility event launches a screen capture on the app
            // scope.
            if (LyricUtils.lyricView.style.chameleon == 2) {
                AppCoroutineScope.launch { ScreenshotCapturer.captureScreen() }
            }
        } catch (e: Exception) {
        }
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        BarApp.accessServiceConnected = false
        unregisterScreenReceiver()
        // As the service goes away, window management falls back to the application context and
        // the lyric view is attached again from there.
        MusicFloatUtils.initWindowManager(AppContextHolder.context)
        LyricUtils.attachLyric(AppContextHolder.context)
        super.onDestroy()
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        BarApp.accessServiceConnected = true
        // Disable and re-enable the notification listener component
        packageManager.setComponentEnabledSetting(
            ComponentName(this, BarNotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        // Runs after the disable call, so the component always ends up enabled.
        packageManager.setComponentEnabledSetting(
            ComponentName(this, BarNotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        // Views still attached are removed right after each helper switches to this service's
        // WindowManager.
        MusicFloatUtils.windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (MusicFloatUtils.viewAttached.get()) MusicFloatUtils.removeRecordView()
        ScreenshotCapturer.accessService = this
        LyricUtils.windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (LyricUtils.lyricAttached.get()) LyricUtils.removeLyric()
        registerScreenReceiver()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The extra is acted on only when present: a true value attempts registration, and any
        // other value unregisters.
        if (intent?.extras?.containsKey("hideScreen") == true) {
            if (intent?.extras?.getBoolean("hideScreen") == true) registerScreenReceiver()
            else unregisterScreenReceiver()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Same teardown as onDestroy, so the floating views return to the app context whether the
        // service is unbound or destroyed.
        BarApp.accessServiceConnected = false
        unregisterScreenReceiver()
        MusicFloatUtils.initWindowManager(AppContextHolder.context)
        LyricUtils.attachLyric(AppContextHolder.context)
        return super.onUnbind(intent)
    }
}
