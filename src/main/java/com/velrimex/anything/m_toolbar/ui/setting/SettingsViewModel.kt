/*
 * Holds the settings screen state as Compose mutable states. Most flags are read once from KvStore
 * when the model is created. The battery exemption, the two permission modes and the upload flag
 * start at fixed values and are set later by callers. The setters only assign values, and
 * recomposition picks up the changes.
 */
package com.velrimex.anything.m_toolbar.ui.setting

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.tencent.bugly.crashreport.CrashReport
import app.util.KvStore

class SettingsViewModel : ViewModel() {

    /**
     * The second argument applies only when the key is absent, and this class writes nothing back
     * to KvStore.
     */
    val isForeground = mutableStateOf(KvStore.getBoolean("isForeground", false))
    val isHide = mutableStateOf(KvStore.getBoolean("isHide", false))
    val isIgnoringBattery = mutableStateOf(false)
    val isCompatible = mutableStateOf(KvStore.getBoolean("isCompatible", true))
    val isFailedToast = mutableStateOf(KvStore.getBoolean("isFailedToast", true))
    val isPauseHide = mutableStateOf(KvStore.getBoolean("isPauseHide", false))
    val isLog = mutableStateOf(KvStore.getBoolean("isLog", false))
    val importUpdate = mutableStateOf(KvStore.getBoolean("importUpdate", true))
    val hideScreen = mutableStateOf(KvStore.getBoolean("hideScreen", false))
    val toastStyle = mutableStateOf(KvStore.getBoolean("toastStyle", true))
    val burnScreen = mutableStateOf(KvStore.getBoolean("burnScreen", false))
    val wakeUp = mutableStateOf(KvStore.getBoolean("wakeUp", false))

    /**
     * SettingsActivity sets these modes: 0 when neither enabled nor connected, 2 when enabled but
     * not connected, and 1 when connected.
     */
    val notifyMode = mutableStateOf(0)
    val accessibilityMode = mutableStateOf(0)
    val isUploading = mutableStateOf(false)

    fun setAccessibilityMode(mode: Int) {
        accessibilityMode.value = mode
    }

    fun setUploading(uploading: Boolean) {
        isUploading.value = uploading
    }

    fun setNotifyMode(mode: Int) {
        notifyMode.value = mode
    }

    /**
     * Sends Bugly a marker exception that carries the current time in milliseconds, then clears
     * the uploading flag.
     */
    fun uploadLog() {
        CrashReport.postCatchedException(Exception("主动上报日志 " + System.currentTimeMillis()))
        setUploading(false)
    }

}
