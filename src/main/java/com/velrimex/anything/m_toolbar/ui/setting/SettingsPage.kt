/*
 * Lays out the settings screen as sections of rows bound to SettingsViewModel state. Switch rows
 * go through settingSwitch, which updates the state, stores it in KvStore under its key and, for
 * settings a service reads, sends the new value to that service with startService. Status rows
 * show a mode through modeText or a flag, and each opens the matching system settings screen. The
 * footer shows the app name and version at the bottom.
 */
package com.velrimex.anything.m_toolbar.ui.setting

import android.content.Intent
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util.KvStore
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.anything.m_toolbar.service.BarNotifyService
import com.velrimex.toolbar.R
import com.velrimex.x_compose.widgets.ItemEntryText
import com.velrimex.x_compose.widgets.ItemSwitch
import com.velrimex.x_compose.widgets.ItemText
import com.velrimex.x_compose.widgets.ItemTitle
import com.velrimex.x_compose.widgets.TopBackTitle
import kotlinx.coroutines.launch

@Composable
fun SettingsPage(onBack: () -> Unit) {
    // Only the top bar uses onBack; the body comes from a shared composable lambda.
    Scaffold(
        topBar = { TopBackTitle(R.string.b_toolbar_setting, SettingsPageOnBack(onBack)) },
        content = SettingsPageLambdas.settingsPageComposable
    )
}

/**
 * A switch showing one stored setting; a change is written back under the same key and, when a
 * service reads it, sent to that service as a start command carrying the key so it applies at once.
 */
@Composable
private fun settingSwitch(state: MutableState<Boolean>, key: String, @DrawableRes icon: Int, @StringRes title: Int, service: Class<*>? = null) {
    val context = LocalContext.current
    ItemSwitch(state.value, icon, title) {
        // The state is set first, so the switch moves at once; the same key names both the stored
        // value and the intent extra.
        state.value = it
        KvStore.putBoolean(key, it)
        // With no service class, the setting is only stored.
        service?.let { target -> context.startService(Intent(context, target).putExtra(key, it)) }
    }
}

/** The state of a service or permission: 1 running, 2 enabled but not running, 0 off. */
@Composable
private fun modeText(mode: Int) = stringResource(
    when (mode) {
        1 -> R.string.b_toolbar_setting_running
        2 -> R.string.b_toolbar_setting_enabled
        else -> R.string.b_toolbar_setting_off
    }
)

@Composable
fun accessibilitySection(vm: SettingsViewModel = viewModel()) {
    ItemTitle(R.string.b_toolbar_setting_access_title)
    ItemEntryText(R.string.b_toolbar_setting_access, modeText(vm.accessibilityMode.value), R.drawable.b_toolbar_permissions, OpenAccessibilitySettings)
    // hideScreen is also sent to BarAccessService, so a running service gets the new value without
    // a restart.
    settingSwitch(vm.hideScreen, "hideScreen", R.drawable.b_toolbar_x, R.string.b_toolbar_setting_hide_screen, BarAccessService::class.java)
}

@Composable
fun hideSection(vm: SettingsViewModel = viewModel()) {
    ItemTitle(R.string.b_toolbar_setting_hide_title)
    // These three switches pass no service, so a change is only written to KvStore.
    settingSwitch(vm.isHide, "isHide", R.drawable.b_toolbar_x, R.string.b_toolbar_setting_hide_recent)
    settingSwitch(vm.isPauseHide, "isPauseHide", R.drawable.b_toolbar_x, R.string.b_toolbar_setting_pause_hide)
    settingSwitch(vm.burnScreen, "burnScreen", R.drawable.b_toolbar_x, R.string.b_toolbar_setting_burn_screen)
}

@Composable
fun notifySection(vm: SettingsViewModel = viewModel()) {
    val context = LocalContext.current
    ItemTitle(R.string.b_toolbar_setting_notify_title)
    ItemEntryText(R.string.b_toolbar_setting_notify, modeText(vm.notifyMode.value), R.drawable.b_toolbar_notify) {
        // Opens the system list of notification listener apps, where access is granted or removed;
        // notifyMode shows the current state.
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
    }
    // isForeground and wakeUp go to BarNotifyService at once, while isCompatible below is only
    // stored.
    settingSwitch(vm.isForeground, "isForeground", R.drawable.b_toolbar_notify, R.string.b_toolbar_setting_foreground, BarNotifyService::class.java)
    settingSwitch(vm.wakeUp, "wakeUp", R.drawable.b_toolbar_notify, R.string.b_toolbar_setting_wake_up, BarNotifyService::class.java)
    settingSwitch(vm.isCompatible, "isCompatible", R.drawable.b_toolbar_notify, R.string.b_toolbar_setting_compatible)
}

@Composable
fun logSection(vm: SettingsViewModel = viewModel()) {
    val context = LocalContext.current
    ItemTitle(R.string.b_toolbar_setting_tip_title)
    settingSwitch(vm.isFailedToast, "isFailedToast", R.drawable.b_toolbar_search, R.string.b_toolbar_setting_failed_toast)
    settingSwitch(vm.toastStyle, "toastStyle", R.drawable.b_toolbar_theme, R.string.b_toolbar_setting_toast_style)
    settingSwitch(vm.importUpdate, "importUpdate", R.drawable.b_toolbar_more, R.string.b_toolbar_setting_import_update)
    settingSwitch(vm.isLog, "isLog", R.drawable.b_toolbar_history, R.string.b_toolbar_setting_log)
    ItemText(R.drawable.b_toolbar_upload_1, R.string.b_toolbar_setting_upload_log) {
        // isUploading is set before the coroutine starts, so a second tap while an upload is
        // running does nothing.
        if (!vm.isUploading.value) {
            vm.setUploading(true)
            // The current time in milliseconds goes to the upload as text. The upload runs in the
            // view model's scope, so it outlives this composition but not the view model.
            vm.viewModelScope.launch { SettingsViewModelUploadLog(System.currentTimeMillis().toString(), vm, context)() }
        }
    }
}

@Composable
fun batterySection(vm: SettingsViewModel = viewModel()) {
    val context = LocalContext.current
    ItemTitle(R.string.b_toolbar_setting_battery_title)
    ItemEntryText(
        R.string.b_toolbar_setting_battery,
        stringResource(if (vm.isIgnoringBattery.value) R.string.b_toolbar_setting_enabled else R.string.b_toolbar_setting_off),
        R.drawable.b_toolbar_settings
    ) {
        // Opens the general battery optimisation list, not a request for this app alone.
        context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    }
}

@Composable
fun footer() {
    val context = LocalContext.current
    // Read on each recomposition; a null versionName would appear as the text "null".
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    // fillMaxSize with BottomCenter pins the line to the bottom of whatever space the footer is
    // given.
    Box(Modifier.fillMaxSize().padding(10.dp), contentAlignment = Alignment.BottomCenter) {
        Text(
            stringResource(R.string.b_toolbar_app_name) + " " + version,
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f),
            fontSize = 12.sp
        )
    }
}
