/*
 * Opens the file picker for the selected history entry with fileType set to mp3, once storage
 * access is confirmed. Access is checked per API level first. When it is missing, it is requested
 * and invoke returns without launching, so the action has to be repeated after the user grants it.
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

class HistorySelectDialogPickMp3Action(
    private val historyVm: HistoryViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val index = historyVm.selectedIndex
        // Casting requires an Activity, since both the settings launch and requestPermissions
        // below need one.
        val activity = context as Activity
        // The picker only opens once storage access is granted; otherwise it is requested
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later, the old read/write permissions are not consulted. Only
            // all-files access decides, and lacking it opens the matching settings screen.
            if (!Environment.isExternalStorageManager()) {
                ToastUtils.showShortToastRes(R.string.x_common_storage_granted)
                activity.startActivity(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
                false
            } else {
                true
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Between Android 6 and 10, read and write must both be held. If either is denied,
            // both are requested together.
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
            // Nothing launches when launcher is null. Otherwise selectedIndex must be a valid
            // lyrics position, or reading the id throws.
            historyVm.launcher?.let {
                it.launch(Intent(context, FilePickerActivity::class.java).apply {
                    putExtra("historyId", historyVm.lyrics[index].id)
                    putExtra("fileType", "mp3")
                    putExtra("fileExt", "*")
                })
            }
        }
    }
}
