/*
 * Opens the ColorOS safe-center floating-window list after a granted PermissionChecker result,
 * launching it by explicit component with the given context. If that start throws, as it does when
 * the component does not exist on the device, it falls back to the standard app-details settings
 * page through AppContextHolder.
 */
package app.overlay

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.velrimex.anything.x_common.R
import app.util.AppContextHolder
import app.util.ToastUtils

class OppoPermissionRequest(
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
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = ComponentName(
                "com.coloros.safecenter",
                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            try {
                val detailsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                detailsIntent.data = Uri.parse("package:" + AppContextHolder.context.getPackageName())
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppContextHolder.context.startActivity(detailsIntent)
            } catch (e: Exception) {
                ToastUtils.showShortToast(AppContextHolder.getString(R.string.x_common_toast_url_jump_failed) + " error: " + e.message)
            }
            // This toast follows every failed vendor launch, even when the details page did open;
            // a failed details launch shows a toast with its message first.
            ToastUtils.showShortToastRes(com.velrimex.anything.m_main.R.string.m_main_to_setting_error)
        }
    }
}
