/*
 * Shows a full-screen popup that lists four permissions (overlay, storage, notification listener
 * and accessibility) and marks each one that is granted. onCreate binds the row views first, then
 * checks the permissions, then wires the click handlers. A click on a row dispatches on its view
 * id to a settings screen or a runtime request. This popup gets no result back from those screens,
 * so its icons change only when the public refreshPermissionStatus runs again. A long press on the
 * overlay row stores a manual confirmation in KvStore, and onDismiss drops the popup's tag from
 * PopupUtils.
 */
package com.velrimex.anything.m_toolbar.widgets

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lxj.xpopup.impl.FullScreenPopupView
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import com.tencent.bugly.crashreport.CrashReport
import app.overlay.DefaultPermissionRequest
import app.overlay.QikuPermissionRequest
import app.overlay.HuaweiPermissionRequest
import app.overlay.MiuiPermissionRequest
import app.overlay.MeizuPermissionRequest
import app.overlay.PermissionChecker
import app.overlay.OppoPermissionRequest
import app.overlay.VivoPermissionRequest
import app.util.RomUtils
import app.util.AppContextHolder
import app.util.KvStore
import util.AccessibilityChecker
import app.util.ToastUtils
import com.velrimex.anything.m_main.R as MainR
import com.velrimex.anything.x_common.R as CommonR

/**
 * The popup acts as its own click listener, so all four rows share one onClick that branches on
 * the clicked view's id.
 */
class PopupPermission(context: Context) : FullScreenPopupView(context), View.OnClickListener {

    /**
     * These lateinit fields are set only in onCreate. If refreshPermissionStatus ran earlier, the
     * access would throw, and its catch block would swallow the error.
     */
    lateinit var clFloat: ConstraintLayout // 悬浮窗
    lateinit var ivFloat: AppCompatImageView // 悬浮窗
    lateinit var ivStorage: AppCompatImageView // 储存权限
    lateinit var ivNotify: AppCompatImageView // 通知权限
    lateinit var ivAccessibility: AppCompatImageView // 无障碍
    /**
     * Its text depends on the stored floatStatus flag, but that choice is made only once, in
     * onCreate.
     */
    lateinit var tvFloatMust: AppCompatTextView


    override fun getImplLayoutId() = R.layout.b_toolbar_popup_permissions

    /**
     * The views must be bound before refreshPermissionStatus runs, because that method writes to
     * them.
     */
    override fun onCreate() {

        clFloat = findViewById(R.id.cl_float)

        ivFloat = findViewById(R.id.iv_float)
        ivStorage = findViewById(R.id.iv_storage)
        ivNotify = findViewById(R.id.iv_notify)
        ivAccessibility = findViewById(R.id.iv_accessibility)
        tvFloatMust = findViewById(R.id.tv_float_must)

        // 刷新权限状态
        refreshPermissionStatus()

        // 设置权限点击事件
        findViewById<View>(R.id.cl_float).setOnClickListener(this)
        // cl_float gets its click listener here and its long-click listener below, through the
        // clFloat field, which points to the same view.
        findViewById<View>(R.id.cl_notify).setOnClickListener(this)
        findViewById<View>(R.id.cl_storage).setOnClickListener(this)
        findViewById<View>(R.id.cl_accessibility).setOnClickListener(this)

        // float 特殊一点 强制确认
        clFloat.setOnLongClickListener {
            KvStore.putBoolean("floatStatus", true)
            ivFloat.setImageResource(R.drawable.b_toolbar_num_select)
            true
        }
        if (KvStore.getBoolean("floatStatus", false)) tvFloatMust.setText(R.string.b_toolbar_float_sure)
        else tvFloatMust.setText(R.string.b_toolbar_must_permission)

    }

    override fun onDismiss() {
        // The tag is the key this popup uses in PopupUtils. With a null tag, nothing is removed.
        tag?.let { PopupUtils.remove(it.toString()) }
    }

    /**
     * Each check can only switch its icon to the selected drawable, and none resets it. The images
     * from the layout therefore stand for "not granted". An exception stops the remaining checks
     * in this order: notification, overlay, storage, accessibility.
     */
    fun refreshPermissionStatus() {
        try {
            // 刷新下
            if (AccessibilityChecker.isNotificationListenerEnabled()) ivNotify.setImageResource(R.drawable.b_toolbar_num_select)

            // The app name is passed along to the overlay permission check.
            if (PermissionChecker.getInstance().checkOverlayPermission(context, AppContextHolder.getString(R.string.b_toolbar_app_name)))
                ivFloat.setImageResource(R.drawable.b_toolbar_num_select)

            // 储存权限
            val isGranted = when {
                // From Android 11 on, storage counts as granted only with all-files access. From
                // Android 6 to 10, both the read and write runtime permissions are needed. Below
                // Android 6, these permissions are granted at install, so the result is true.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Environment.isExternalStorageManager()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                else -> true
            }
            if (isGranted) ivStorage.setImageResource(R.drawable.b_toolbar_num_select)

            // While the accessibility service is connected, the accessibility item is shown as
            // enabled without checking the service.
            val enabled = BarApp.accessServiceConnected ||
                    AccessibilityChecker.isServiceEnabled(BarAccessService::class.java.name)
            if (enabled) ivAccessibility.setImageResource(R.drawable.b_toolbar_num_select)

        } catch (e: Exception) {
            // Errors are only printed, so a failed check leaves that row, and every row after it,
            // unchanged.
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The application context is used here, so FLAG_ACTIVITY_NEW_TASK is required to start
            // the settings activity outside an activity task.
            R.id.cl_accessibility -> {
                try {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContextHolder.context.startActivity(intent)
                    // This reuses the notification-listener toast text, with the app name filled
                    // into its format argument.
                    ToastUtils.showLongToast(String.format(AppContextHolder.getString(MainR.string.m_main_open_notify_toast), AppContextHolder.getString(R.string.b_toolbar_app_name)))
                } catch (exception: Exception) {
                    // A failure to open the settings screen is reported to Bugly, and the user
                    // sees an error toast.
                    CrashReport.postCatchedException(exception)
                    ToastUtils.showLongToast(AppContextHolder.getString(MainR.string.m_main_access_error_toast))
                }
            }
            R.id.cl_float -> {
                val permissionChecker = PermissionChecker.getInstance()
                // 低版本按厂商分别申请悬浮窗权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The first matching vendor wins, so a device that matches several checks gets
                    // only the earliest request. If no vendor matches, this block does nothing.
                    when {
                        (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"))) ->
                            permissionChecker.showOverlayPermissionDialog(context, MiuiPermissionRequest(permissionChecker, context))
                        RomUtils.isMeizu() ->
                            permissionChecker.showOverlayPermissionDialog(context, MeizuPermissionRequest(permissionChecker, context))
                        Build.MANUFACTURER.contains("HUAWEI") ->
                            permissionChecker.showOverlayPermissionDialog(context, HuaweiPermissionRequest(permissionChecker, context))
                        RomUtils.is360() ->
                            permissionChecker.showOverlayPermissionDialog(context, QikuPermissionRequest(permissionChecker, context))
                        RomUtils.isOppo() ->
                            permissionChecker.showOverlayPermissionDialog(context, OppoPermissionRequest(permissionChecker, context))
                        (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.vivo.os.version"))) ->
                            permissionChecker.showOverlayPermissionDialog(context, VivoPermissionRequest(permissionChecker, context))
                    }
                }

                when {
                    // This block runs after the pre-Android 6 block. When RomUtils.isMeizu() is true below
                    // Android 6, the Meizu request is therefore sent twice. From Android 6 on,
                    // RomUtils.isMeizu() devices still get the Meizu request instead of the default one.
                    RomUtils.isMeizu() ->
                        permissionChecker.showOverlayPermissionDialog(context, MeizuPermissionRequest(permissionChecker, context))

                    // From Android 6 on, every device that RomUtils.isMeizu() does not flag gets
                    // the default overlay request. Below Android 6, only the vendor block above
                    // applies.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                        permissionChecker.showOverlayPermissionDialog(context, DefaultPermissionRequest(permissionChecker, context))
                }

            }
            R.id.cl_notify -> {
                try {
                    val intent =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        else
                            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The toast is shown before the settings screen opens, so the instruction
                    // appears over it.
                    ToastUtils.showLongToast(String.format(AppContextHolder.getString(MainR.string.m_main_open_notify_toast), AppContextHolder.getString(R.string.b_toolbar_app_name)))
                    AppContextHolder.context.startActivity(intent)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ToastUtils.showLongToastRes(MainR.string.m_main_open_notify_error)
                    "error ${exception.message}"
                    CrashReport.postCatchedException(exception)
                }
            }
            R.id.cl_storage -> {
                // This cast requires the popup to be created with an Activity context. Any other
                // context throws here, and this branch does not catch the error.
                val activity = context as Activity
                when {
                    // If all-files access is already granted, nothing happens. Below Android 6, no
                    // branch matches, so the click does nothing.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        if (!Environment.isExternalStorageManager()) {
                            ToastUtils.showShortToastRes(CommonR.string.x_common_storage_granted)
                            activity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                        }
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ToastUtils.showShortToastRes(CommonR.string.x_common_storage_granted)
                            // The request code 100 result goes to the host activity's
                            // onRequestPermissionsResult, not to this popup.
                            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                        }

                    }
                }
            }
        }
    }
}
