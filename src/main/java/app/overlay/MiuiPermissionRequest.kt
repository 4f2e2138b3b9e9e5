/*
 * Sends the user to the MIUI permission editor for this app after a granted PermissionChecker
 * result, choosing the target by the MIUI version number read from a system property. Versions 5
 * through 8 each build an intent and start it only when PermissionUtils.isIntentAvailable accepts
 * it, and version 8 tries two intents in turn. Paths that run out of options, and any unknown or
 * unparsable version, open the standard app-details page through AppContextHolder and then show an
 * error toast.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.velrimex.anything.x_common.R
import app.util.AppContextHolder
import app.util.RomUtils
import app.util.ToastUtils
import permission.PermissionUtils

class MiuiPermissionRequest(
    checker: PermissionChecker,
    val context: Context,
) : PermissionChecker.ResultCallback {

    /**
     * A false result does nothing; only a grant leads to toSetting.
     */
    override fun onResult(granted: Boolean) {
        if (granted) {
            toSetting(context)
        }
    }

    private fun toSetting(context: Context) {
        // -1 matches no when branch, so a missing or unparsable property falls through to the else
        // branch.
        var miuiVersion = -1
        val version = RomUtils.getSystemProperty("ro.miui.ui.version.name")
        if (version != null) {
            try {
                // Drops the first character and parses the rest as an integer, so "V8" gives 8 and
                // "V10" gives 10, which takes the else branch. A value that is not one character
                // followed by digits throws and leaves -1.
                miuiVersion = version.substring(1).toInt()
            } catch (e: Exception) {
                Log.getStackTraceString(e)
            }
        }

        when (miuiVersion) {
            // Uses the standard app-details action with a package URI built from the given
            // context.
            5 -> {
                val packageURI = Uri.fromParts("package", context.packageName, null)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The details screen is started only when the availability check passes; otherwise
                // the same action is rebuilt against AppContextHolder's context inside a try
                // block.
                if (PermissionUtils.isIntentAvailable(intent, context)) {
                    context.startActivity(intent)
                } else {
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:" + AppContextHolder.context.getPackageName())
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppContextHolder.context.startActivity(intent)
                    } catch (e: Exception) {
                        // If even the details page cannot be started, this toast carries the
                        // exception message, and the generic error toast below follows it.
                        ToastUtils.showShortToast(AppContextHolder.getString(R.string.x_common_toast_url_jump_failed) + " error: " + e.message)
                    }

                    // Shown after the fallback attempt, whether it succeeded or not.
                    ToastUtils.showShortToastRes(com.velrimex.anything.m_main.R.string.m_main_to_setting_error)
                }
            }
            // Versions 6 and 7 target the same security-center permission editor activity, with
            // the package name passed under extra_pkgname.
            6 -> {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.packageName)
                // setFlags replaces any existing flags with NEW_TASK, which startActivity needs
                // when called from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (PermissionUtils.isIntentAvailable(intent, context)) {
                    context.startActivity(intent)
                } else {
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
            // Identical to the version 6 branch.
            7 -> {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.packageName)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (PermissionUtils.isIntentAvailable(intent, context)) {
                    context.startActivity(intent)
                } else {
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
            // Version 8 targets a differently named editor activity in the same package.
            8 -> {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.packageName)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (PermissionUtils.isIntentAvailable(intent, context)) {
                    context.startActivity(intent)
                } else {
                    // Second try: the same action restricted only by package, so the system
                    // chooses the activity inside the security center.
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setPackage("com.miui.securitycenter")
                    intent.putExtra("extra_pkgname", context.packageName)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (PermissionUtils.isIntentAvailable(intent, context)) {
                        context.startActivity(intent)
                    } else {
                        // Last resort for version 8, reached only after both editor intents fail
                        // the availability check.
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
            else -> {
                // Any other version, including -1 and values above 8, goes straight to the
                // app-details page and always ends with the error toast.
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

}
