/*
 * Builds the course tab of the main screen in Jetpack Compose: a scrollable column holding a
 * banner pager, a count button, a shortcut button, the tutorial steps and a self-check report,
 * with two dialogs composed after it. Every piece reads or writes state on MainViewModel. The
 * flags finished, showNotifyStyle and showFinalDialog decide what is shown, and click handlers
 * flip them so the next recomposition adds or removes the matching section or dialog. Composables
 * that take viewModel() as a default get the instance scoped to the nearest ViewModelStoreOwner,
 * so they share one model with tabCourse.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import banner.BannerCallback
import app.logging.ErrorToast
import com.lxj.xpopup.core.BasePopupView
import com.velrimex.anything.m_main.view.BannerPopup
import com.velrimex.anything.m_toolbar.ui.shortcut.ShortcutActivity
import com.velrimex.anything.x_common.R
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.x_compose.banner.BannerPager
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.theme.vipBgColor
import app.overlay.PermissionChecker
import com.lxj.xpopup.core.PopupInfo
import app.util.AppContextHolder
import app.util.KvStore
import app.util.ToastUtils

@Composable
fun checkResult(mainVm: MainViewModel) {
    // Nothing is composed until finished is true; the third step in textCourse toggles that flag,
    // so the report appears and disappears on alternate taps.
    if (!mainVm.finished.value) {
        return
    }
    val context = LocalContext.current
    Column(modifier = Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top) {
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_check_result),
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = "1、" + mainVm.formatCount(mainVm.getLyricCount()),
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // A tap opens the VIP flow only while the count is below Int.MAX_VALUE; at
                    // exactly Int.MAX_VALUE the tap does nothing.
                    if (mainVm.getLyricCount() < Int.MAX_VALUE) mainVm.openVip(context)
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        // success starts true and each failed check clears it, so the hint line is added only if
        // at least one check failed. These checks are not observable Compose state, so the text is
        // rebuilt only when something else recomposes this composable, not when a permission
        // changes.
        Text(
            text = "2、权限设置情况：" + "\n" + buildString {
                var success = true
                // getEnabledListenerPackages returns the packages that hold notification-listener
                // access, and this line tests whether the app's own package is among them.
                if (NotificationManagerCompat.getEnabledListenerPackages(AppContextHolder.context)
                        .contains(AppContextHolder.context.packageName)
                ) {
                    append("✅通知使用权已打开")
                } else {
                    append("❌通知使用权已关闭")
                    success = false
                }
                append('\n')
                // The overlay check's boolean alone picks between the two lines that follow.
                if (PermissionChecker.getInstance().checkOverlayPermission(
                        context,
                        AppContextHolder.getString(com.velrimex.toolbar.R.string.b_toolbar_app_name)
                    )
                ) {
                    append("✅悬浮窗权限已打开")
                } else {
                    append("❌悬浮窗权限已关闭")
                    success = false
                }
                // For example, listener access on and overlay off gives "✅…", "❌…" and then this
                // hint, three lines under the heading.
                if (!success) {
                    append('\n')
                    append("📍请先点此处打开必要权限")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The popup opens whatever the current result, including when both permissions
                    // are already granted.
                    mainVm.showPermissionPopup(context)
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = "3、系统通知样式设置情况：" + "\n" + buildString {
                var success = true
                // Each flag defaults to false, so a key never written counts as not set. With only
                // qqStyle true the lines read ❌, ✅, ❌ and the hint follows.
                if (KvStore.getBoolean("cloudStyle", false)) {
                    append("✅网易云音乐已设置")
                } else {
                    append("❌网易云音乐未设置为系统通知样式")
                    success = false
                }
                append('\n')
                if (KvStore.getBoolean("qqStyle", false)) {
                    append("✅QQ音乐已设置")
                } else {
                    append("❌QQ音乐未设置为系统通知样式")
                    success = false
                }
                append('\n')
                if (KvStore.getBoolean("dogStyle", false)) {
                    append("✅酷狗音乐已设置")
                } else {
                    append("❌酷狗音乐未设置为系统通知样式")
                    success = false
                }
                if (!success) {
                    append('\n')
                    append("📍请根据实际情况设置对应软件的系统通知样式")
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // This raises the same flag as the second tutorial step, so both open
                    // notifyStyleDialog.
                    mainVm.setShowNotifyStyle(true)
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_has_notify),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_final_content),
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Raising showFinalDialog makes finalDialog compose its confirmation on the
                    // next recomposition.
                    mainVm.showFinalDialog.value = true
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_final_wechat),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )

        Spacer(modifier = Modifier.height(25.dp))
    }
}

/**
 * The dialog stays up as long as showFinalDialog is true. Confirm shows a progress popup and calls
 * doFinal; both buttons then clear the flag through onDismiss.
 */
@Composable
fun finalDialog(mainVm: MainViewModel) {
    if (mainVm.showFinalDialog.value) {
        // This context is captured by onSure and is the one the progress popup is shown in.
        val context = LocalContext.current
        MessageDialog(
            com.velrimex.toolbar.R.string.b_toolbar_final_title, com.velrimex.toolbar.R.string.b_toolbar_final_dialog,
            com.velrimex.toolbar.R.string.b_toolbar_cancel, com.velrimex.toolbar.R.string.b_toolbar_do,
            onCancel = {
                mainVm.showFinalDialog.value = false
            },
            onSure = {
                PopupUtils.showProgress(context, com.velrimex.toolbar.R.string.b_toolbar_final_loading)
                mainVm.doFinal()
            },
            onDismiss = {
                mainVm.showFinalDialog.value = false
            }
        )
    }
}

/**
 * context and model default to the composition's values. context is nullable and is handed to
 * openVip unchanged.
 */
@Composable
fun lyricCount(context: Context? = LocalContext.current, model: MainViewModel = viewModel()) {
    // This applies the same Int.MAX_VALUE gate as the first line of the check report.
    Button(
        onClick = {
            if (model.getLyricCount() < Int.MAX_VALUE) model.openVip(context)
        },
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 5.dp)
            .fillMaxWidth()
            .height(50.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = vipBgColor
        )
    ) {
        // The count is read again here on every recomposition, so the label follows whatever
        // getLyricCount returns at that moment.
        Text(
            text = model.formatCount(model.getLyricCount()), color = MaterialTheme.colors.primaryVariant,
            fontSize = 16.sp, textAlign = TextAlign.Center
        )
    }
}

@Composable
fun notifyStyleDialog(mainVm: MainViewModel) {
    // Composes nothing while showNotifyStyle is false. A tap outside the dialog and the confirm
    // button both clear the flag through setShowNotifyStyle(false).
    if (mainVm.showNotifyStyle.value) {
        AlertDialog(
            onDismissRequest = {
                mainVm.setShowNotifyStyle(false)
            },
            title = {
                Text(
                    text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_notify_title),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 16.sp
                )
            },
            text = {
                Text(
                    text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_notify_content),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 16.sp
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        mainVm.setShowNotifyStyle(false)
                    },
                    content = {
                        Text(
                            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_notify_confirm),
                            color = MaterialTheme.colors.primary, fontSize = 16.sp
                        )
                    }
                )
            }
        )
    }
}

@Composable
fun shortcutButton(model: MainViewModel = viewModel()) {
    // Below API 26 nothing is composed, so the button is absent from the column.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val context = LocalContext.current
        Button(
            onClick = {
                context?.run {
                    // ShortcutActivity is started from the composition's context, taken from
                    // LocalContext just above.
                    startActivity(Intent(this, ShortcutActivity::class.java))
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 5.dp)
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = vipBgColor
            ),
            content = {
                Text(
                    text = stringResource(id = com.velrimex.toolbar.R.string.b_toolbar_add_shortcut),
                    color = MaterialTheme.colors.primaryVariant,
                    fontSize = 16.sp, textAlign = TextAlign.Center
                )
            }
        )
    }
}

@Composable
fun tabCourse(model: MainViewModel = viewModel()) {
    // The children are stacked in this order inside one vertically scrolling column;
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        Modifier
            .verticalScroll(rememberScrollState())
    ) {
        topBanner()
        lyricCount()
        shortcutButton()
        textCourse()
        checkResult(model)
    }
    // The dialogs sit outside the scrolling column, and each composes nothing while its flag is
    // false.
    notifyStyleDialog(model)
    finalDialog(model)
}

@Composable
fun textCourse(context: Context? = LocalContext.current, model: MainViewModel = viewModel()) {
    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_base_course),
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_step_zero),
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_step_one),
            modifier = Modifier
                .clickable {
                    // Opens the same permission popup as the permission line of the check report.
                    model.showPermissionPopup(context)
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_step_two),
            modifier = Modifier
                .clickable {
                    // Opens notifyStyleDialog by raising showNotifyStyle.
                    model.setShowNotifyStyle(true)
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
        Text(
            text = stringResource(com.velrimex.toolbar.R.string.b_toolbar_step_three),
            modifier = Modifier
                .clickable {
                    // This toggles finished rather than setting it, so a second tap hides the
                    // check report again.
                    model.setFinished(!model.finished.value)
                }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground, fontSize = 15.sp
        )
    }
}

@Composable
fun topBanner(model: MainViewModel = viewModel()) {
    // With an empty banner list the pager is skipped entirely. aspectRatio(2f) makes the height
    // half the width, so a 360dp wide pager is 180dp tall.
    if (model.getBanners().isNotEmpty()) {
        val context = LocalContext.current
        BannerPager(
            modifier = Modifier.aspectRatio(2f),
            items = model.getBanners(),
            onItemClick = { item ->
                context?.run {
                    // Items of type 1 open their URL in another app; every other type opens a
                    // BannerPopup inside the app.
                    if (item.type == 1) {
                        val targetUrl: String = item.targetUrl
                        try {
                            // An empty URL shows a toast, and return@BannerPager leaves only this
                            // click lambda, not the composable.
                            if (TextUtils.isEmpty(targetUrl)) {
                                ToastUtils.showShortToastRes(R.string.x_common_toast_url_failed)
                                return@BannerPager
                            }
                            val uri = Uri.parse(targetUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // Starting an activity from a context that is not an Activity needs
                            // FLAG_ACTIVITY_NEW_TASK. The start goes through
                            // AppContextHolder.context rather than the composition's context.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            AppContextHolder.context.startActivity(intent)
                        } catch (e: Exception) {
                            ErrorToast.showException(R.string.x_common_toast_url_jump_failed, StringBuilder(), " error: ", e)
                        }
                    } else {
                        val config = PopupInfo()
                        // Back presses and outside touches leave the popup open, so it closes only
                        // through its own controls. isDestroyOnDismiss releases it once it is
                        // dismissed.
                        config.isDismissOnBackPressed = false
                        config.isDismissOnTouchOutside = false
                        config.isDestroyOnDismiss = true
                        // this is the receiver of context.run, the composition's context, and the
                        // same item is given to both the popup and its BannerCallback.
                        val view: BasePopupView = BannerPopup(this, item, BannerCallback(item))
                        view.popupInfo = config
                        PopupUtils.show(null, view)
                    }
                }
            }
        )
    }
}
