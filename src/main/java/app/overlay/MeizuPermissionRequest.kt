/*
 * Opens a Meizu security-app screen for this app after a granted PermissionChecker result, passing
 * the package name as an extra. If the start throws, for example because no activity handles the
 * action, it opens the standard app-details settings page through AppContextHolder and then shows
 * an error toast.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.velrimex.anything.x_common.R
import app.util.AppContextHolder
import app.util.ToastUtils

class MeizuPermissionRequest(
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
            val localIntent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            localIntent.putExtra("packageName", context.packageName)
            localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(localIntent)

        } catch (e: Exception) {
            try {
                val detailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                detailsIntent.data = Uri.parse("package:" + AppContextHolder.context.getPackageName())
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.context.startActivity(detailsIntent)
            } catch (e: Exception) {
                ToastUtils.showShortToast(AppContextHolder.getString(R.string.x_common_toast_url_jump_failed) + " error: " + e.message)
            }
            // Shown whether or not the details page opened; a failed details launch shows a toast
            // with the exception message first.
            ToastUtils.showShortToastRes(com.velrimex.anything.m_main.R.string.m_main_to_setting_error)
            Log.getStackTraceString(e)
        }
    }
}
