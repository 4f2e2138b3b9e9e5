/*
 * Opens a Huawei system-manager screen for this app after a PermissionChecker reports a granted
 * result, picking the target activity from the EMUI version read from a system property. If the
 * vendor launch or the version handling throws, it opens the standard app-details settings page
 * through AppContextHolder instead and then shows an error toast.
 */
package app.overlay

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.velrimex.anything.x_common.R
import app.util.AppContextHolder
import app.util.RomUtils
import app.util.ToastUtils

class HuaweiPermissionRequest(
    checker: PermissionChecker,
    val context: Context,
) : PermissionChecker.ResultCallback {

    override fun onResult(granted: Boolean) {
        if (granted) {
            toSetting(context)
        }
    }

    private fun toSetting(context: Context) {
        try {
            val intent = Intent()
            // startActivity needs NEW_TASK when it is called from a context that is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component =
                ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"
                )

            // Stays 4.0 when the property cannot be parsed, which sends control to the else branch
            // below. The part after the first underscore is parsed, so a value like "X_3.1" gives
            // 3.1; with no underscore, indexOf returns -1 and the whole string is parsed.
            var emuiVersion = 4.0
            try {
                val version = RomUtils.getSystemProperty("ro.build.version.emui")
                emuiVersion = version.substring(version.indexOf("_") + 1).toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (emuiVersion == 3.1) {
                context.startActivity(intent)
            } else {
                intent.component =
                    ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity"
                    )
                context.startActivity(intent)
            }

        } catch (e: Exception) {
            try {
                val detailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                detailsIntent.data = Uri.parse("package:" + AppContextHolder.context.getPackageName())
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.context.startActivity(detailsIntent)
            } catch (e: Exception) {
                ToastUtils.showShortToast(AppContextHolder.getString(R.string.x_common_toast_url_jump_failed) + " error: " + e.message)
            }

            ToastUtils.showShortToastRes(com.velrimex.anything.m_main.R.string.m_main_to_setting_error)

            Log.getStackTraceString(e)
        }
    }
}
