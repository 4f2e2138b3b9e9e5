package util

import android.content.ComponentName
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.anything.m_main.R as MainR

/** Reads which of the app's services the user has switched on in the system settings. */
object AccessibilityChecker {

    /** Whether the accessibility service of this class name is switched on. */
    fun isServiceEnabled(name: String): Boolean {
        // The setting is null when no service was ever enabled, which reads as off.
        val enabled = Settings.Secure.getString(
            AppContextHolder.context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        // The entries are colon-separated flattened component names. Only the class name is
        // compared, so any package with this class counts.
        return enabled.split(':').any { ComponentName.unflattenFromString(it)?.className == name }
    }

    /** Whether the app may read the notifications (the listener that feeds the overlays). */
    fun isNotificationListenerEnabled(): Boolean = NotificationManagerCompat.getEnabledListenerPackages(AppContextHolder.context)
        .contains(AppContextHolder.context.packageName)

    /** Asks the user to find the app, named by the resource, in the settings and switch it on. */
    fun showToast(@StringRes name: Int) {
        // The toast resource is a format string, and the service's name is passed to it as the
        // argument.
        ToastUtils.showLongToast(String.format(AppContextHolder.getString(MainR.string.m_main_open_notify_toast), AppContextHolder.getString(name)))
    }
}
