/*
 * Implements a Compose screen for choosing installed apps, backed by a shared SelectAppViewModel
 * that holds the loaded list, the current selection, the loading and exit flags and the selection
 * mode. The page shows a spinner, an empty message or a three-column grid, and it always renders
 * the exit dialog on top. Tapping a grid cell updates the view model's selection. The bottom
 * button then reads selectCode to decide what to do with the selection: return it to the calling
 * activity, save it as a JSON list of package names, or hand the intent to doSelectConfig.
 */
package com.velrimex.anything.m_toolbar.ui.app

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.AppInfo
import com.velrimex.anything.m_toolbar.utils.NotifyUtils
import com.velrimex.anything.m_toolbar.utils.SearchUtils
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.widgets.BottomButton
import com.velrimex.x_compose.widgets.TitleWithIcon
import kotlinx.coroutines.launch
import app.util.KvStore
import app.util.ToastUtils

/**
 * Each composable here that defaults its appVm to viewModel() gets the same instance from the same
 * ViewModelStoreOwner, so the top bar, grid and dialogs all read and write one shared state.
 */
@Composable
fun renderSelectAppPage(appVm: SelectAppViewModel = viewModel(), onBack: () -> Unit) {
    return Scaffold(
        topBar = {
            TitleWithIcon(R.string.b_toolbar_choice_app, onBack) {
                // The IconButton and the clickable circle inside it run the same two steps. The
                // system-app flag is flipped from its current reading first, and only then is
                // queryApp(null) called, so the query sees the new setting.
                return@TitleWithIcon IconButton({
                    appVm.showSystemApps.value = !appVm.isShowSystemApps
                    appVm.queryApp(null)
                }) {
                    Box(
                        Modifier
                            .clip(CircleShape)
                            .clickable {
                                appVm.showSystemApps.value = !appVm.isShowSystemApps
                                appVm.queryApp(null)
                            }
                            .padding(10.dp)
                    ) {
                        // The icon reflects the current value of the flag, so it switches after
                        // every toggle.
                        Icon(painterResource(if (appVm.isShowSystemApps) R.drawable.b_toolbar_port else R.drawable.b_toolbar_more_cloud), "clear", Modifier.size(22.dp), MaterialTheme.colors.onBackground)
                    }
                }
            }
        },
    ) {
        // While loading is true, the spinner replaces both the empty view and the grid. The list
        // is only checked for emptiness once loading has ended.
        if (appVm.loading.value) {
            renderQueryDialog()
        } else {
            if (appVm.appInfos.isEmpty()) {
                renderEmptyView()
            } else {
                renderAppList()
            }
        }
        // The exit dialog is composed in every state, so a pending finish request is shown even
        // during loading.
        renderBackDialog()
    }
}

@Composable
fun renderQueryDialog() {
    // Centres a 50dp spinner over a 13sp caption, with 20dp of space between them.
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        CircularProgressIndicator(
            Modifier.size(50.dp),
            MaterialTheme.colors.secondary
        )
        Spacer(Modifier.height(20.dp))
        Text(stringResource(R.string.b_toolbar_query_app), color = MaterialTheme.colors.onSurface, fontSize = 13.sp)
    }

}

@Composable
fun renderEmptyView() {
    Box(Modifier.fillMaxSize().padding(50.dp), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.b_toolbar_empty_app), color = MaterialTheme.colors.onBackground, textAlign = TextAlign.Center)
    }
}

@Composable
fun renderBackDialog(context: Context = LocalContext.current, appVm: SelectAppViewModel = viewModel()) {
    // The dialog is only present while finishRequested is true. The negative action casts the
    // context to Activity and finishes it, and the trailing callback sets the flag back to false,
    // which removes the dialog on the next recomposition.
    if (appVm.finishRequested.value) {
        MessageDialog(contentId = R.string.b_toolbar_select_content, negId = R.string.b_toolbar_exit, posId = R.string.b_toolbar_continue, negColor = MaterialTheme.colors.onSurface, posColor = MaterialTheme.colors.onSurface, onCancel = { (context as Activity).finish() }) {
            appVm.finishRequested.value = false
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderAppList(context: Context = LocalContext.current, appVm: SelectAppViewModel = viewModel()) {
    Column(verticalArrangement = Arrangement.Top) {
        // weight(1F) lets the grid take all the height left after the bottom button, so the button
        // stays pinned below the scrolling list.
        LazyVerticalGrid(GridCells.Fixed(3), contentPadding = PaddingValues(8.dp, 2.dp, 8.dp, 8.dp), modifier = Modifier.weight(1F)) {
            // Items are generated by index, and each index is resolved against the current
            // appInfos list.
            items(appVm.appInfos.size) {
                renderAppItem(appVm, appVm.appInfos[it])
            }
        }
        // The label joins the prefix string, the live selection count and the unit string. For
        // example, with two apps selected the count inserted is 2.
        BottomButton(stringResource(R.string.b_toolbar_select_sure) + appVm.selectedApps.size + stringResource(R.string.b_toolbar_unit_app)) {
            val activity = context as Activity
            // An empty selection is rejected in single-choice mode and in mode 3, which returns one
            // app; otherwise an empty list is allowed through and saved as an empty result.
            if (appVm.selectedApps.isEmpty() && (!appVm.isMulti.value || appVm.selectCode.value == 3)) {
                ToastUtils.showLongToastRes(R.string.b_toolbar_select_one)
                return@BottomButton
            }
            // Codes other than 0 to 3 match no branch, so the press does nothing.
            when (appVm.selectCode.value) {
                0 -> {
                    val intent = activity.intent
                    // When the launching intent carries isLandI, the work moves to doSelectConfig
                    // in viewModelScope, and this branch neither sets a result nor finishes the
                    // activity. Otherwise the joined package names are written back on the same
                    // intent.
                    if (intent != null && intent.hasExtra("isLandI")) {
                        appVm.viewModelScope.launch {
                            appVm.doSelectConfig(intent, activity)
                        }
                    } else {
                        intent.putExtra("packNameI", appVm.joinPackageNames())
                        // -1 is Activity.RESULT_OK, so the caller receives the selection as a
                        // successful result.
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                }
                // 黑名单选择应用
                1 -> {
                    val selectApp = appVm.selectedApps
                    val packageNames = mutableListOf<String>()
                    selectApp.let {
                        for (app in it) {
                            // Apps without a package name are skipped rather than written as null
                            // entries.
                            val pkgName = app.packageName ?: continue
                            packageNames.add(pkgName)
                        }
                    }
                    // The names are serialised as a JSON string array, for example ["a.b","c.d"],
                    // and an empty selection gives "[]". The same text is set on NotifyUtils in
                    // memory and persisted under the blackList key.
                    val text = JSON.toJSONString(packageNames)
                    NotifyUtils.blackList = text
                    KvStore.putString("blackList", text)
                    activity.finish()
                }
                // 本地选择应用
                2 -> {
                    val selectApp = appVm.selectedApps
                    val packageNames = mutableListOf<String>()
                    selectApp.let {
                        for (app in it) {
                            val pkgName = app.packageName ?: continue
                            // Five fixed package names are dropped from the local list even when
                            // they are selected.
                            if (pkgName == "com.netease.cloudmusic") continue
                            if (pkgName == "com.tencent.qqmusic") continue
                            if (pkgName == "com.kugou.android") continue
                            if (pkgName == "cn.kuwo.player") continue
                            if (pkgName == "com.kugou.android.lite") continue
                            packageNames.add(pkgName)
                        }
                    }
                    // Works like the blacklist branch, but the text goes to
                    // SearchUtils.localMusicDir and the localList key.
                    val text = JSON.toJSONString(packageNames)
                    SearchUtils.localMusicDir = text
                    KvStore.putString("localList", text)
                    activity.finish()
                }
                3 -> {
                    when (val intent = activity.intent) {
                        // With no launching intent, nothing is returned and the activity stays
                        // open.
                        null -> {
                        }

                        else -> {
                            // Mode 3 returns only the first selected app.
                            intent.putExtra("appNameI", appVm.selectedApps[0].appName)
                            // The existing guard ensures index 0 exists here, because an empty
                            // selection in mode 3 returns before reaching this branch.
                            intent.putExtra("packNameI", appVm.selectedApps[0].packageName)
                            activity.setResult(-1, intent)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

}

@Composable
fun renderAppItem(appVm: SelectAppViewModel, appInfo: AppInfo) {
    val modifier = Modifier
        .fillMaxSize()
        .padding(8.dp)
    // Selection is tested with contains, so an app counts as selected when an equal AppInfo is in
    // the list.
    val background =
        if (appVm.selectedApps.contains(appInfo)) MaterialTheme.colors.primary else MaterialTheme.colors.surface
    Column(
        modifier
            .background(background, RoundedCornerShape(15.dp))
            .clickable {
                // Tapping a selected app removes it in either mode. The list is copied, changed
                // and assigned back as a whole instead of being changed in place.
                if (appVm.selectedApps.contains(appInfo)) {
                    appVm.selectedApps.toMutableList().let {
                        it.remove(appInfo)
                        appVm.selectedApps = it
                    }
                } else {
                    // In multi mode the tapped app is appended. In single mode the copy is cleared
                    // first, so the selection holds at most one app; for example, [A] followed by
                    // a tap on B becomes [B] rather than [A, B].
                    appVm.selectedApps = appVm.selectedApps.toMutableList().also {
                        if (appVm.isMulti.value) {
                            it.add(appInfo)
                        } else {
                            it.clear()
                            it.add(appInfo)
                        }
                    }
                }
            }
            .padding(10.dp, 20.dp),

        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        val appIcon = appInfo.icon
        // The drawable becomes a Bitmap that can be shown through asImageBitmap. A null drawable
        // yields null, and a BitmapDrawable with a bitmap is used directly. Any other drawable is
        // rendered onto a new ARGB_8888 bitmap.
        val iconBitmap: Bitmap? = when {
            appIcon == null -> {
                null
            }

            appIcon is BitmapDrawable && appIcon.bitmap != null -> {
                appIcon.bitmap
            }

            else -> {
                // Drawables that report no positive intrinsic size get a 1x1 bitmap instead,
                // because createBitmap does not accept zero or negative dimensions. A 96x96
                // drawable gets a 96x96 bitmap.
                if (appIcon.intrinsicWidth <= 0 || appIcon.intrinsicHeight <= 0) {
                    Bitmap.createBitmap(
                        1, 1, Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(
                        appIcon.intrinsicWidth,
                        appIcon.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }.also { bitmap ->
                    val canvas = Canvas(bitmap)
                    // The bounds are set to the canvas size before drawing, because a Drawable
                    // paints within its bounds; without this step it would draw into empty bounds.
                    appIcon.setBounds(0, 0, canvas.width, canvas.height)
                    appIcon.draw(canvas)
                }
            }
        }
        when (iconBitmap) {
            // A missing icon falls back to the bundled b_toolbar_notify drawable, with the same
            // padding as a real icon.
            null -> {
                Image(
                    painterResource(R.drawable.b_toolbar_notify),
                    "icon",
                    Modifier.padding(horizontal = 20.dp)
                )
            }

            else -> {
                Image(
                    iconBitmap.asImageBitmap(),
                    "icon",
                    Modifier.padding(horizontal = 20.dp)
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // A missing app name is shown as the literal text "null". The text colour follows the same
        // selection test as the background, and long names are clipped to one line.
        Text(
            appInfo.appName ?: "null",
            color = if (appVm.selectedApps.contains(appInfo)) MaterialTheme.colors.onPrimary
            else MaterialTheme.colors.onSurface,
            fontSize = 13.sp,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
    }
}
