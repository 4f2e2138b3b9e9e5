/*
 * Opens the file picker for the selected history entry with no file-type limit, but only once
 * storage access is confirmed. invoke first checks access for the running API level. If access is
 * missing, it requests it and returns without launching, so the user must run the action again
 * after granting it.
 */
package com.velrimex.anything.m_toolbar.ui.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.ToastUtils
import com.velrimex.anything.m_main.file.FilePickerActivity
import com.velrimex.anything.x_common.R

class HistorySelectDialogPickAllAction(
    private val historyVm: HistoryViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val index = historyVm.selectedIndex
        // The context must be an Activity. Any other Context makes this cast throw before any
        // permission check.
        val activity = context as Activity
        // The picker only opens once storage access is granted; otherwise it is requested
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 on, only all-files access counts. Without it, the user is sent to
            // that settings screen and the picker stays closed.
            if (!Environment.isExternalStorageManager()) {
                ToastUtils.showShortToastRes(R.string.x_common_storage_granted)
                activity.startActivity(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
                false
            } else {
                true
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 to 10, both read and write must be granted. Missing either one triggers
            // a request for both at once.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
            ) {
                ToastUtils.showShortToastRes(R.string.x_common_storage_granted)
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ),
                    100
                )
                false
            } else {
                true
            }
        } else {
            true
        }
        if (granted) {
            // A null launcher skips the launch silently. The index read at the start must still
            // point into lyrics here, or the id lookup throws.
            historyVm.launcher?.let {
                it.launch(Intent(context, FilePickerActivity::class.java).apply {
                    putExtra("historyId", historyVm.lyrics[index].id)
                    putExtra("fileType", "*")
                    putExtra("fileExt", "*")
                })
            }
        }
    }
}
