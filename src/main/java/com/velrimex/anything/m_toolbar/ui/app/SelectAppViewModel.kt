/*
 * Loads the installed apps for the picker, marks the ones already chosen, and turns the final
 * choice into a stored config. queryApp runs on IO and reads selectPackage and selectedApps, so
 * these need setting before it is called; it publishes appInfos and a rebuilt selectedApps as
 * Compose state. joinPackageNames then encodes selectedApps as '#'-terminated names, which
 * doSelectConfig saves before it opens ConfigActivity.
 */
package com.velrimex.anything.m_toolbar.ui.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.AppInfo
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity
import com.velrimex.toolbar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class SelectAppViewModel : ViewModel() {
    /**
     * 请求的单包名
     */
    var selectPackage: String? = null

    val isMulti = mutableStateOf(false)

    val selectCode = mutableStateOf(0)

    /**
     * When false, queryApp skips apps with FLAG_SYSTEM set; a change only takes effect on the next
     * query.
     */
    val showSystemApps = mutableStateOf(false)
    val isShowSystemApps get() = showSystemApps.value
    /**
     * 请求的次数
     */
    var queryCount = AtomicInteger(0)

    var appInfos by mutableStateOf(listOf<AppInfo>())

    val loading = mutableStateOf(false)

    val finishRequested = mutableStateOf(false)

    /**
     * 已经选择的应用列表
     */
    var selectedApps by mutableStateOf(listOf<AppInfo>())

    /**
     * Each name is followed by '#', so [a, b] gives "a#b#", the form queryApp splits when it reads
     * selectPackage.
     */
    fun joinPackageNames(): String {
        val stringBuilder = StringBuilder()
        selectedApps.forEach {
            stringBuilder.append(it.packageName).append("#")
        }
        return stringBuilder.toString()
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun queryApp(
        finish: (() -> Unit)?
    ){
        // Every call counts as an attempt, including retries after an exception, so past 300 the
        // query gives up with a toast and the finish callback.
        if (queryCount.get() > 300) {
            ToastUtils.showShortToastRes(R.string.b_toolbar_app_failed)
            finish?.invoke()
            return
        }
        // Only the first attempt turns the loading flag on; retries leave it as it is.
        if (queryCount.get() == 0) { loading.value = true }
        queryCount.set(queryCount.get() + 1)
        viewModelScope.launch {
            val appInfoList = arrayListOf<AppInfo>()
            withContext(Dispatchers.IO) {
                try {
                    val packageManager = AppContextHolder.context.packageManager
                    val installedApplications =
                        packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    val checkedList = arrayListOf<AppInfo>()
                    // Earlier selections and the stored "a#b#" text match whole package names.
                    val selectedNames = selectedApps.map { it.packageName }
                    val storedNames = selectPackage?.split("#")
                    for (info in installedApplications) {
                        if (!isShowSystemApps) {
                            val flags = info.flags
                            if ((flags and ApplicationInfo.FLAG_SYSTEM) > 0) continue
                        }
                        // 应用信息
                        val packageName = info.packageName
                        val appInfo = AppInfo(
                            packageName,
                            info.loadLabel(packageManager).toString(),
                            info.loadIcon(packageManager)
                        )
                        //选中
                        if (storedNames?.contains(packageName) == true) {
                            // An app counts as chosen if it is in selectPackage or was already in
                            // selectedApps, so checkedList replaces selectedApps with only the
                            // chosen apps that are still installed and shown.
                            appInfo.isChecked = true
                            checkedList.add(appInfo)
                        } else {
                            if (selectedNames.contains(packageName)) {
                                appInfo.isChecked = true
                                checkedList.add(appInfo)
                            }
                        }
                        appInfoList.add(appInfo)
                    }
                    selectedApps = checkedList
                } catch (e: Exception) {
                    e.message
                    // Any failure retries the whole query on a new coroutine and drops this one,
                    // so appInfos stays unchanged.
                    queryApp(finish)
                    return@withContext
                }
                withContext(Dispatchers.Main) { loading.value = false }
                appInfoList.sort()
                //选中前边，再以应用名排序
                if (appInfoList.size > 1) {
                    // sortByDescending is stable and true ranks above false, so checked apps move
                    // to the top while each group keeps the order from sort().
                    appInfoList.sortByDescending { it.isChecked }
                }
                withContext(Dispatchers.Main) { appInfos = appInfoList }
            }
        }
    }

    /**
     * 配置参数
     */
    fun doSelectConfig(intent: Intent, context: Activity) {
        viewModelScope.launch {
            // The isLandI extra picks a landscape or a portrait config; the chosen apps go into
            // its packageName.
            val musicConfig = if (intent.getBooleanExtra("isLandI", false)) MusicConfig.newLandConfig(false, true) else MusicConfig.newPortConfig(false, true)
            musicConfig.packageName = joinPackageNames()
            // The new row id is what ConfigActivity receives as configId; this activity closes
            // once that screen is started.
            val configId = BarApp.DB.configDao().insertAndReturnId(musicConfig)
            context.startActivity(
                Intent(context, ConfigActivity::class.java).apply {
                    putExtra("configId", configId)
                }
            )
            context.finish()
        }
    }

}
