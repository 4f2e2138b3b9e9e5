/*
 * Opens an overlay-permission screen for this app after a granted PermissionChecker result. It
 * tries the system settings overlay activity first, then a second vendor activity, then the
 * standard app-details page. Each candidate is started only after
 * PermissionUtils.isIntentAvailable accepts it, and an exception anywhere in the chain leads to
 * the same app-details fallback.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.velrimex.anything.x_common.R
import app.util.AppContextHolder
import app.util.ToastUtils
import permission.PermissionUtils

class QikuPermissionRequest(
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
            intent.setClassName("com.android.settings", "com.android.settings.Settings\$OverlaySettingsActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (PermissionUtils.isIntentAvailable(intent, context)) {
                context.startActivity(intent)
            } else {
                // Reuses the same intent: setClassName swaps only the component, so the NEW_TASK
                // flag set above still applies.
                intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity")
                if (PermissionUtils.isIntentAvailable(intent, context)) {
                    context.startActivity(intent)
                } else {
                    // Reached only when neither explicit activity passes the availability check.
                    try {
                        val detailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        detailsIntent.data = Uri.parse("package:" + AppContextHolder.context.getPackageName())
                        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppContextHolder.context.startActivity(detailsIntent)
                    } catch (e: Exception) {
                        ToastUtils.showShortToast(AppContextHolder.getString(R.string.x_common_toast_url_jump_failed) + " error: " + e.message)
                    }
                    // Shown after the fallback attempt, whether or not the details page opened.
                    ToastUtils.showShortToastRes(com.velrimex.anything.m_main.R.string.m_main_to_setting_error)
                }
            }
        } catch (e: Exception) {
            // Catches exceptions from either start above, such as a launch that fails after
            // passing the check, and repeats the details fallback.
            try {
                val detailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                detailsIntent.data = Uri.parse("package:" + AppContextHolder.context.getPackageName())
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.context.startActivity(detailsIntent)
            } catch (e: Exception) {
                ToastUtils.showShortToast(AppContextHolder.getString(R.string.x_common_toast_url_jump_failed) + " error: " + e.message)
            }
            ToastUtils.showShortToastRes(com.velrimex.anything.m_main.R.string.m_main_to_setting_error)
        }
    }

}
