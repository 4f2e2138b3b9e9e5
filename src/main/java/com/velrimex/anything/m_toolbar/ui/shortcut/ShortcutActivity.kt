/*
 * Lets the user pick an installed app and asks the launcher to pin a home-screen shortcut that
 * reopens it. onCreate shows the Compose ShortcutPage and passes the result launcher to
 * ShortcutViewModel, so the app picker can be started through the view model. The picker's result
 * carries the app name and package. The result callback turns that app's icon into a bitmap,
 * builds a ShortcutInfo whose intent opens GuidActivity with the package, and requests the pin
 * with a broadcast callback to CallBackReceiver.
 */
package com.velrimex.anything.m_toolbar.ui.shortcut

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.ui.GuidActivity
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R
import com.velrimex.x_compose.theme.AppTheme

class ShortcutActivity : BaseActivity() {

    private val viewModel by viewModels<ShortcutViewModel>()

    /**
     * This is a field initializer because the Activity Result API needs registration before the
     * activity is started. Only RESULT_OK results that carry data are handled; any other result is
     * dropped silently.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            data?.let { intent ->
                val appName = intent.getStringExtra("appNameI")
                val packageName = intent.getStringExtra("packNameI")
                // If either extra is missing or empty, the user sees the generic error toast and
                // no shortcut is made.
                if (appName.isNullOrEmpty() || packageName.isNullOrEmpty()) {
                    ToastUtils.showLongToastRes(R.string.b_toolbar_unknown_error)
                } else {
                    // Pinned shortcuts need API 26; on older releases a valid selection does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This is set before the icon work starts, and this file never sets it
                        // back to false.
                        viewModel.showDialog.value = true
                        var bitmap: Bitmap? = null
                        try {
                            //获取应用图标
                            val applicationInfo =
                                packageManager.getApplicationInfo(packageName,
                                    PackageManager.GET_META_DATA)
                            applicationInfo?.run {
                                val icon = loadIcon(packageManager)
                                if (icon != null) {
                                    // A BitmapDrawable's own bitmap is used as is; any other
                                    // drawable is rendered into a new bitmap below.
                                    if (icon is BitmapDrawable && icon.bitmap != null) {
                                        bitmap = icon.bitmap
                                    } else {
                                        // Drawables without an intrinsic size report -1, which
                                        // createBitmap would reject, so a 1x1 bitmap is used; a
                                        // 192x192 icon gets a 192x192 bitmap.
                                        val bitmapT = if (icon.intrinsicWidth <= 0 || icon.intrinsicHeight <= 0) {
                                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                                        } else {
                                            Bitmap.createBitmap(icon.intrinsicWidth,
                                                icon.intrinsicHeight,
                                                Bitmap.Config.ARGB_8888)
                                        }
                                        val canvas = Canvas(bitmapT)
                                        // The bounds must cover the canvas, or the drawable draws
                                        // at whatever bounds it had before.
                                        icon.setBounds(0, 0, canvas.width, canvas.height)
                                        icon.draw(canvas)
                                        //使用bitmapT
                                        bitmap = bitmapT
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Fall back to the launcher icon below
                        }

                        val shortcutManager = getSystemService(SHORTCUT_SERVICE) as ShortcutManager
                        // If the launcher cannot pin shortcuts, the request ends here with no
                        // message to the user.
                        if (shortcutManager.isRequestPinShortcutSupported) {
                            val intent = Intent(this@ShortcutActivity, GuidActivity::class.java)
                            // ShortcutInfo rejects an intent without an action, so ACTION_VIEW is
                            // set even though GuidActivity is named explicitly.
                            intent.action = Intent.ACTION_VIEW

                            intent.putExtra("startPackage", packageName)
                            // The package name is the shortcut id, so choosing the same app again
                            // reuses that id instead of making a new one.
                            val android8ShortCut = ShortcutInfo.Builder(this@ShortcutActivity, packageName)
                                .setIcon(if (bitmap == null) {
                                    Icon.createWithResource(this@ShortcutActivity, R.mipmap.b_toolbar_ic_launcher)
                                } else Icon.createWithBitmap(bitmap))
                                .setShortLabel(appName)
                                .setLongLabel(appName)
                                .setIntent(intent)
                                .build()
                            // Request code 0 with FLAG_UPDATE_CURRENT means every request shares
                            // one PendingIntent; from Android 12 the mutability flag is required.
                            val callback = PendingIntent.getBroadcast(
                                this@ShortcutActivity,
                                0,
                                Intent(this@ShortcutActivity, CallBackReceiver::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            shortcutManager.requestPinShortcut(android8ShortCut, callback.intentSender)
                        }
                    }

                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ShortcutPage {
                    onBackPressed()
                }
            }
        }

        // The launcher already exists as a field; here it is only exposed to the view model after
        // the content is set.
        viewModel.selectAppLauncher = launcher
    }
}
