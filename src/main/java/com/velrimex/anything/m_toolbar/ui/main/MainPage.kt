/*
 * Builds the main screen as a Compose Scaffold whose top bar, body and floating button all switch
 * on one remembered tab selection, and hangs several dialogs off it. The add dialog is driven by a
 * local boolean, while the update, import and search dialogs read flags on MainViewModel
 * (pendingUpdate, showImport, showSearch) and each one clears its own flag when dismissed. Every
 * composable here gets its MainViewModel through the default viewModel() call, which returns the
 * instance scoped to the nearest ViewModelStoreOwner, so a flag set in one place, such as the
 * search icon, opens a dialog drawn in another. Header icons either start HistoryActivity or
 * SettingsActivity or call view model methods.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.add
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomNavigation
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_toolbar.ui.history.HistoryActivity
import com.velrimex.anything.m_toolbar.ui.setting.SettingsActivity
import com.velrimex.anything.x_common.R as CommonR
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.dialog.MessageTextDialog
import app.logging.ErrorToast
import ui.ModifierUtils
import app.util.AppContextHolder
import app.util.ToastUtils

/**
 * 主页面
 */
@Composable
fun mainPage(
    mainVm: MainViewModel = viewModel()
) {
    // The screen starts on the course tab. Because this uses remember, the choice lasts only as
    // long as this composition and is not saved across activity recreation.
    val selectedTab = remember { mutableStateOf(MainTabs.TAB_COURSE) }

    // Local visibility flag for the add dialog. It is passed to OpenAddDialogAction from the
    // floating button and to CloseAddDialogAction as the dialog's dismiss handler.
    val addDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            ModifierUtils.topBarModifier(
                Modifier
            ).let {
                // The tab header sits inside the modifier from ModifierUtils.topBarModifier. The
                // course tab has no header, only a 10dp spacer, so the bar keeps a small height.
                Box (modifier = it) {
                    when (selectedTab.value) {
                        MainTabs.TAB_CONFIG -> topRemote()
                        MainTabs.TAB_THEME -> topTheme()
                        MainTabs.TAB_MINE -> topMine()
                        MainTabs.TAB_COURSE -> Spacer(Modifier.height(10.dp))
                    }
                }
            }
        },
        bottomBar = {
            BottomNavigation(
                modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars.add(WindowInsets(bottom = 56.dp))),
                backgroundColor = MaterialTheme.colors.background
            ) {
                // The bottom items get the current tab and a setter that writes selectedTab. That
                // one write recomposes the header, the body and the floating button at the same
                // time.
                mainPageBottomItems(selectedTab.value, mainVm) { selectedTab.value = it }
            }
        },
        floatingActionButton = {
            if (selectedTab.value == MainTabs.TAB_CONFIG) {
                // The floating button exists only on the config tab, so the add dialog can only be
                // opened from there.
                FloatingActionButton(
                    onClick = OpenAddDialogAction(addDialog),
                    backgroundColor = MaterialTheme.colors.primary,
                    content = addIconLambda
                )
            }
        }
    ) {
        // The Scaffold's content padding keeps the tab body from being drawn under the top and
        // bottom bars.
        Box(
            Modifier.padding(it)
        ) {
            when (selectedTab.value) {
                MainTabs.TAB_CONFIG -> TabConfig()
                MainTabs.TAB_THEME -> TabTheme()
                MainTabs.TAB_MINE -> tabMine()
                MainTabs.TAB_COURSE -> tabCourse()
            }
        }
        // The add dialog is composed inside the content lambda and stays up for as long as the
        // local flag is true.
        if (addDialog.value) {
            addDialog(onDismiss = CloseAddDialogAction(addDialog))
        }
        // These three are composed on every pass, whatever the tab. Each one decides on its own,
        // from view model state, whether to draw anything.
        updateDialog()
        importDialog()
        searchDialog()
    }
}

/**
 * Header for the config tab: a title that takes all spare width, then three round icon buttons for
 * history, permissions and settings.
 */
@Composable
fun topRemote(
    mainVm: MainViewModel = viewModel(),
    context: Context = LocalContext.current,
) {
    Row(
        modifier = Modifier.height(50.dp).padding(start = 20.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.b_toolbar_config),
            modifier = Modifier.weight(1F),
            style = TextStyle(
                color = MaterialTheme.colors.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight(600)
            )
        )
        // clip comes before clickable so the ripple is circular. padding comes after clickable so
        // the 10dp around the icon is part of the touch area.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable { context.startActivity(Intent(context, HistoryActivity::class.java)) }
                .padding(10.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.b_toolbar_history),
                contentDescription = "history",
                modifier = Modifier.size(26.dp),
                tint = MaterialTheme.colors.onBackground,
            )
        }
        // Hands the composable's context to the view model, which shows the permission popup
        // itself.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable { mainVm.showPermissionPopup(context) }
                .padding(10.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.b_toolbar_permissions),
                contentDescription = "permissions",
                modifier = Modifier.size(26.dp),
                tint = MaterialTheme.colors.onBackground
            )
        }
        // The extra 5dp end padding is applied before clip, so it stays outside the circular touch
        // area.
        Box(
            modifier = Modifier
                .padding(end = 5.dp)
                .clip(CircleShape)
                .clickable { context.startActivity(Intent(context, SettingsActivity::class.java)) }
                .padding(10.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.b_toolbar_settings),
                contentDescription = "settings",
                modifier = Modifier.size(26.dp),
                tint = MaterialTheme.colors.onBackground
            )
        }
    }
}

@Composable
fun topTheme(mainVm: MainViewModel = viewModel()) {
    // Header for the theme tab: a title, a search button and a toggle whose icon depends on the
    // VIP state.
    Row(
        modifier = Modifier.height(50.dp).padding(start = 20.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.b_toolbar_theme),
            modifier = Modifier.weight(1F),
            style = TextStyle(
                color = MaterialTheme.colors.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight(600)
            )
        )

        // Only sets showSearch. The dialog itself is drawn by searchDialog, which mainPage
        // composes.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable { mainVm.showSearch.value = true }
                .padding(10.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.b_toolbar_search),
                contentDescription = "search",
                modifier = Modifier.size(26.dp),
                tint = MaterialTheme.colors.onBackground,
            )
        }

        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable {
                    // Writes the negation of isVip() into vip, turns loading on, then re-runs
                    // queryTheme with true and no query text. This is the same call searchDialog
                    // makes, but without a search term.
                    mainVm.vip.value = !mainVm.isVip()
                    mainVm.setLoading(true)
                    mainVm.queryTheme(true, null)
                }
                .padding(10.dp),
        ) {
            // The icon is picked from isVip() at composition time: the port drawable when true,
            // the cloud drawable when false.
            if (mainVm.isVip()) {
                Icon(
                    painter = painterResource(R.drawable.b_toolbar_port),
                    contentDescription = "more",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colors.onBackground
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.b_toolbar_more_cloud),
                    contentDescription = "more",
                    modifier = Modifier.size(22.dp),
                    tint = MaterialTheme.colors.onBackground
                )
            }
        }
    }
}

@Composable
fun topMine() {
    // Header for the mine tab: only a title, with no weight because nothing else shares the row.
    Row(
        modifier = Modifier.height(50.dp).padding(start = 20.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.b_toolbar_mine),
            style = TextStyle(
                color = MaterialTheme.colors.onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight(600)
            )
        )
    }
}

@Composable
fun updateDialog(mainVm: MainViewModel = viewModel()) {
    // A non-null pendingUpdate is the only trigger for this dialog; clearing it to null hides the
    // dialog, so every non-forced exit path must reset it or the dialog reappears on the next
    // recomposition.
    mainVm.pendingUpdate.value?.let {
        val context = LocalContext.current
        // The content falls back to an empty string when updateContent is null. For a forced
        // update negId is null, so no cancel button id is given and the only way out is update,
        // which then closes the activity.
        MessageTextDialog(
            titleId = R.string.b_toolbar_software_update,
            content = it.updateContent ?: "",
            negId = if (it.forceUpdate) null else R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_update,
            onSure = {
                try {
                    // A null or empty apkUrl shows a toast instead of launching anything. The
                    // forced or non-forced handling below still runs.
                    val url = it.apkUrl
                    if (url.isNullOrEmpty()) {
                        ToastUtils.showShortToastRes(CommonR.string.x_common_toast_url_failed)
                    } else {
                        val appLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // The intent is started from the application context, not an Activity, so
                        // Android requires FLAG_ACTIVITY_NEW_TASK.
                        appLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        AppContextHolder.context.startActivity(appLinkIntent)
                    }
                } catch (e: Exception) {
                    // Any failure from parsing or starting the view intent, for example when no
                    // app can open the URL, is reported as a toast. Control then falls through to
                    // the exit handling.
                    ErrorToast.showException(CommonR.string.x_common_toast_url_jump_failed, StringBuilder(), " error: ", e)
                }
                if (it.forceUpdate) {
                    (context as Activity).finish()
                } else {
                    // For a non-forced update, clearing pendingUpdate after the launch attempt
                    // hides the dialog whether or not the launch worked. For a forced update the
                    // activity is finished instead.
                    mainVm.pendingUpdate.value = null
                }
            },
            onCancel = {
                if (it.forceUpdate) {
                    (context as Activity).finish()
                } else {
                    // Cancel follows the same rule as confirm: a forced update finishes the
                    // activity, anything else just clears the pending update.
                    mainVm.pendingUpdate.value = null
                }
            }
        )
    }
}

@Composable
fun importDialog(mainVm: MainViewModel = viewModel()) {
    // The import dialog opens whenever showImport is true, and closing it resets the flag to
    // false.
    if (mainVm.showImport.value) {
        // This state is remembered inside the if block, so it leaves the composition when the
        // dialog hides. The next time the dialog opens, the text field starts empty.
        val input = remember { mutableStateOf(TextFieldValue()) }
        // The description text uses the onSurface color at 80% alpha.
        val description = MaterialTheme.colors.onSurface.copy(alpha = 0.8F)
        // Confirm passes the raw pasted text to importConfig and does not reset showImport here.
        // Only dismiss clears the flag in this code.
        EditDialog(
            title = R.string.b_toolbar_import_config,
            description = R.string.b_toolbar_paste_config,
            descColor = description,
            inputHint = R.string.b_toolbar_long_paste,
            value = input.value,
            confirm = R.string.b_toolbar_import,
            confirmAction = {
                mainVm.importConfig(input.value.text)
            },
            onValueChange = {
                input.value = it
            },
            dismiss = {
                mainVm.showImport.value = false
            }
        )
    }
}

@Composable
fun addDialog(
    context: Context = LocalContext.current,
    mainVm: MainViewModel = viewModel(),
    onDismiss: () -> Unit
) {
    // Uses no dialog buttons. The whole body is a scrolling list of choices, and tapping outside
    // calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {},
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(R.string.b_toolbar_choice_one),
                    modifier = Modifier.fillMaxWidth().padding(0.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center
                )
                // A 20dp gap, then a 0.5dp full-width divider drawn with the onError color.
                Spacer(Modifier.height(20.dp))
                Spacer(
                    modifier = Modifier.fillMaxWidth().height(0.5.dp).background(MaterialTheme.colors.onError)
                )
                // Every option receives onDismiss, so closing the dialog after a choice is left to
                // each add helper. Every helper except the import one also receives the
                // composable's context.
                addDialogItem(R.drawable.b_toolbar_port,
                    R.string.b_toolbar_add_black_config,
                    R.string.b_toolbar_add_black_config_content) { addBlackConfig(mainVm, context, onDismiss) }
                addDialogItem(R.drawable.b_toolbar_port,
                    R.string.b_toolbar_add_config_port,
                    R.string.b_toolbar_add_config_port_content) { addPortConfig(mainVm, context, onDismiss) }
                addDialogItem(R.drawable.b_toolbar_land,
                    R.string.b_toolbar_add_config_land,
                    R.string.b_toolbar_add_config_land_content) { addLandConfig(mainVm, context, onDismiss) }
                addDialogItem(R.drawable.b_toolbar_port,
                    R.string.b_toolbar_add_config_screen,
                    R.string.b_toolbar_add_config_screen_content) { addScreenConfig(mainVm, context, onDismiss) }
                addDialogItem(R.drawable.b_toolbar_port,
                    R.string.b_toolbar_add_config_port_app,
                    R.string.b_toolbar_add_config_port_app_content) { addPortAppConfig(mainVm, context, onDismiss) }
                addDialogItem(R.drawable.b_toolbar_land,
                    R.string.b_toolbar_add_config_land_app,
                    R.string.b_toolbar_add_config_land_app_content) { addLandAppConfig(mainVm, context, onDismiss) }
                // The import option gets no context, only the view model and the dismiss callback.
                addDialogItem(R.drawable.b_toolbar_import,
                    R.string.b_toolbar_import_config,
                    R.string.b_toolbar_import_config_content) { addImportConfig(mainVm, onDismiss) }
            }
        }
    )
}

@Composable
fun searchDialog(mainVm: MainViewModel = viewModel()) {
    if (mainVm.showSearch.value) {
        val input = remember { mutableStateOf(TextFieldValue()) }
        val description = MaterialTheme.colors.onSurface.copy(alpha = 0.8F)
        EditDialog(
            title = R.string.b_toolbar_search_theme,
            description = R.string.b_toolbar_please_input,
            descColor = description,
            value = input.value,
            confirmAction = {
                val query = input.value.text
                if (query.isEmpty()) {
                    // An empty query is rejected with a toast. The dialog stays open because
                    // showSearch is not touched here.
                    ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                } else {
                    // Loading is switched on before queryTheme runs, with true and the typed text.
                    // The dialog is not closed here, so showSearch stays true until dismiss.
                    mainVm.setLoading(true)
                    mainVm.queryTheme(true, query)
                }
            },
            onValueChange = {
                input.value = it
            },
            dismiss = {
                mainVm.showSearch.value = false
            }
        )
    }
}
