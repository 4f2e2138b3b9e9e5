/*
 * Picks where the app opens. Without a "startPackage" extra, it seeds default music configs into
 * an empty config table, then opens the toolbar screen for a stored, unexpired login or the login
 * screen otherwise, and finishes. With the extra, it shows a start layout, may drop itself from
 * recents and launches the named package. If the notification listener is allowed but not
 * connected, it waits, launches the package, toggles the listener component off and on, and checks
 * again four seconds later before showing a toast and finishing.
 */
package com.velrimex.anything.m_toolbar.ui

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.util.AppContextHolder
import app.util.KvStore
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.service.BarNotifyService
import com.velrimex.anything.m_toolbar.ui.main.ToolbarActivity
import com.velrimex.anything.m_user.LoginActivity
import com.velrimex.anything.m_user.bean.LoginUiBean
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuidActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * A package with no launcher intent makes getLaunchIntentForPackage return null, so nothing
     * starts and no toast is shown; the error toast appears only when the lookup or start throws.
     * NEW_TASK puts the target app in its own task.
     */
    fun launchPackage(packageName: String) {
        try {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            intent?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        } catch (e: Exception) {
            ToastUtils.showShortToastRes(R.string.b_toolbar_unknown_error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null || !intent.hasExtra("startPackage")) {
            lifecycleScope.launch {
                val musicConfigDao = BarApp.DB.configDao()
                // A null count is treated as zero, so one portrait and one landscape config are
                // inserted only while the table is empty.
                if ((musicConfigDao.count() ?: 0) <= 0) {
                    val configs = arrayOf(MusicConfig.newPortConfig(true, false), MusicConfig.newLandConfig(true, false))
                    configs.forEach { musicConfigDao.insertAndReturnId(it) }
                }
                val token = KvStore.getStringWithDefault("access_token", "")
                // Login counts only if the token and userInfo are both non-empty and the stored
                // expiry is later than now; a missing expiry decodes to 0 and counts as expired.
                val hasLogin = if (!token.isNullOrEmpty()) {
                    val s = KvStore.getStringWithDefault("userInfo", "")
                    if (!s.isNullOrEmpty()) {
                        val expiredTime = KvStore.mmkv?.decodeLong("expired_time", 0L) ?: 0L
                        expiredTime > System.currentTimeMillis()
                    } else false
                } else false
                if (hasLogin) {
                    this@GuidActivity.startActivity(Intent(this@GuidActivity, ToolbarActivity::class.java))
                } else {
                    // The login screen gets its logo, names, document addresses and the
                    // ToolbarActivity class name as the next destination, serialized as JSON under
                    // "loginUi".
                    val newIntent = Intent(this@GuidActivity, LoginActivity::class.java)
                    val nextClass = ToolbarActivity::class.java.name
                    val abbr = AppContextHolder.getString(R.string.b_toolbar_abbr)
                    val appName = AppContextHolder.getString(R.string.b_toolbar_app_name)
                    val agreement = "https://www.app-vendor.example/#/ToolbarUserAgreement"
                    val policy = "https://www.app-vendor.example/#/ToolbarPrivacyPolicy"
                    val logoId = R.drawable.b_toolbar_logo
                    val uiBean = LoginUiBean(logoId, abbr, appName, agreement, policy, nextClass)
                    newIntent.putExtra("loginUi", JSON.toJSONString(uiBean))
                    this@GuidActivity.startActivity(newIntent)
                }
                // Runs after either branch has started its activity, so this entry screen does not
                // stay in the back stack.
                this@GuidActivity.finish()
            }
        } else {
            setContentView(R.layout.b_toolbar_activity_start)
            // With "isHide" set, only the first app task is marked to stay out of recents.
            if (KvStore.getBoolean("isHide", false)) {
                (AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.appTasks?.run {
                    if (isNotEmpty()) {
                        get(0).setExcludeFromRecents(true)
                    }
                }
            }
            val startPackage = intent.getStringExtra("startPackage")
            if (!startPackage.isNullOrEmpty()) {
                // The delayed path runs only when permission is granted yet the listener is not
                // connected; otherwise the package launches at once.
                if (!BarApp.notifyListenerConnected && NotificationManagerCompat.getEnabledListenerPackages(AppContextHolder.context).contains(AppContextHolder.context.packageName)) {
                    lifecycleScope.launch {
                        // Gives the listener a second to connect before the package is launched
                        // and the connection is checked.
                        delay(1000)
                        launchPackage(startPackage)
                        if (BarApp.notifyListenerConnected) {
                            onBackPressed()
                            return@launch
                        }
                        val pm = packageManager
                        // Toggle the listener component so the system rebinds it
                        pm.setComponentEnabledSetting(ComponentName(this@GuidActivity, BarNotifyService::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                        pm.setComponentEnabledSetting(ComponentName(this@GuidActivity, BarNotifyService::class.java), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                        // After the toggle, the code waits four more seconds, about five in all,
                        // before deciding that the listener failed.
                        delay(4000)
                        if (!BarApp.notifyListenerConnected) {
                            ToastUtils.showLongToastRes(R.string.b_toolbar_notify_expired)
                            finish()
                        } else {
                            onBackPressed()
                        }
                    }
                    // Returns so onCreate does not also run the immediate launch below; the
                    // coroutine owns launching and closing.
                    return
                }
                launchPackage(startPackage)
                onBackPressed()
            } else {
                // A "startPackage" extra that is present but null or empty ends here with the
                // generic error.
                ToastUtils.showShortToastRes(R.string.b_toolbar_unknown_error)
                finish()
            }
        }
    }
}
