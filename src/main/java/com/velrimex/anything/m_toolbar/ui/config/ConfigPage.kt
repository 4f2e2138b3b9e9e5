/*
 * Builds the toolbar configuration screen in Jetpack Compose. It is a scaffold with a back title,
 * a scrolling column of switch, parameter and other sections, and a save button that stays below
 * the list while the config is unsaved. Dialogs are driven by boolean flags on ConfigViewModel.
 * Each composable here with a defaulted viewModel() parameter gets the same ConfigViewModel when
 * called inside one ViewModelStoreOwner, so the page, sections and dialogs share one config and
 * one set of flags. Clicks set a flag, the matching dialog is composed while it is true, and its
 * dismiss callback clears it; saving and switch changes run as coroutines in the view model's
 * scope.
 */
package com.velrimex.anything.m_toolbar.ui.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import com.velrimex.anything.m_toolbar.ui.app.SelectAppActivity
import com.velrimex.anything.m_toolbar.ui.lyric.LyricSettingActivity
import com.velrimex.anything.m_toolbar.ui.music.MusicSettingActivity
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.widgets.ItemEntry
import com.velrimex.x_compose.widgets.ItemEntryText
import com.velrimex.x_compose.widgets.ItemSwitch
import com.velrimex.x_compose.widgets.ItemTitle
import com.velrimex.x_compose.widgets.TopBackTitle
import com.velrimex.x_compose.widgets.bottomButtonRes
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.toolbar.R

/**
 * Shows the exit prompt while backDialogState is true. The positive button finishes the hosting
 * Activity, and the negative one opens the save dialog. Within this function only onDismiss clears
 * backDialogState, so choosing save leaves this flag unchanged.
 */
@Composable
fun showBackDialog(
    configVm: ConfigViewModel,
    context: Context? = LocalContext.current) {
    if (configVm.backDialogState.value) {
        MessageDialog(
            posId = R.string.b_toolbar_exit,
            contentId = R.string.b_toolbar_save_content,
            negId = R.string.b_toolbar_save,
            negColor = MaterialTheme.colors.onSurface,
            posColor = MaterialTheme.colors.onSurface,
            onCancel = {
                //保存配置
                configVm.setSaveDialogVisible(true)
            },
            onSure = {
                //退出页面
                (context as Activity).finish()
            },
            onDismiss = {
                configVm.backDialogState.value = false
            }
        )

    }

}

/**
 * onBack is wired only to the top bar's back arrow; the back dialog is opened through the view
 * model's flag, not from here.
 */
@Composable
fun showConfigPage(model: ConfigViewModel = viewModel(), onBack: () -> Unit){
    Scaffold(
        topBar = { TopBackTitle(R.string.b_toolbar_config_set, { onBack() }) },
        content = {
            Column(modifier = Modifier
                .padding(it)
                .fillMaxSize()) {
                // weight(1f) gives this scrolling column all the height left after the save
                // button, so the button stays at the bottom while the sections scroll above it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    showSwitchMould()
                    showParaMould()
                    showOtherMould()
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // The save button appears only while the config is unsaved. It opens the same save
                // dialog that the back dialog's save choice opens.
                if (!model.config.isSaved) {
                    bottomButtonRes(R.string.b_toolbar_save_config, onClick = { model.setSaveDialogVisible(true) })
                }
            }
            showDialogs()
        }
    )
}

/**
 * Collects every dialog of the page. Each is composed only while its own flag is true and leaves
 * composition once that flag is cleared.
 */
@Composable
fun showDialogs(model: ConfigViewModel = viewModel()){
    showBackDialog(model)

    showSaveDialog(model)

    // The gesture and support dialogs set and clear their state fields directly, while the notify
    // dialog goes through setNotifyDialogVisible.
    if (model.gestureDialogState.value) {
        MessageDialog(
            titleId = R.string.b_toolbar_gesture,
            contentId = R.string.b_toolbar_gesture_content,
            negId = R.string.b_toolbar_sure,
            onDismiss = {
                model.gestureDialogState.value = false
            }
        )
    }

    if (model.supportDialogState.value) {
        MessageDialog(
            titleId = R.string.b_toolbar_support_software,
            contentId = R.string.b_toolbar_support_dialog_content,
            negId = R.string.b_toolbar_sure,
            onDismiss = {
                model.supportDialogState.value = false
            }
        )
    }

    // Both the outside dismiss request and the confirm button close this dialog through
    // setNotifyDialogVisible(false).
    if (model.notifyDialogState.value) {
        AlertDialog(
            onDismissRequest = { model.setNotifyDialogVisible(false) },
            confirmButton = {
                TextButton(onClick = { model.setNotifyDialogVisible(false) }) {
                    sureButtonLambda()
                }
            },
            title = notifySetLambda,
            text = notifyContentLambda
        )
    }
}

/**
 * None of these three entries navigates anywhere; each only raises a flag that showDialogs reads.
 */
@Composable
fun showOtherMould(model: ConfigViewModel = viewModel()) {
    Column {
        ItemTitle(R.string.b_toolbar_other_set)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            ItemEntry(
                titleRes = R.string.b_toolbar_gesture,
                contentRes = R.string.b_toolbar_look_detail,
                imageRes = R.drawable.b_toolbar_heart,
                clickCallback = {
                    model.gestureDialogState.value = true
                })
            ItemEntry(
                titleRes = R.string.b_toolbar_support_software,
                contentRes = R.string.b_toolbar_support_content,
                imageRes = R.drawable.b_toolbar_heart,
                clickCallback = {
                    model.supportDialogState.value = true
                })
            ItemEntry(
                titleRes = R.string.b_toolbar_notify_set,
                contentRes = R.string.b_toolbar_optimize_content,
                imageRes = R.drawable.b_toolbar_heart,
                clickCallback = {
                    model.setNotifyDialogVisible(true)
                })
        }
    }
}

/**
 * Opens the music and lyric setting screens and passes the current config id as the "configId"
 * extra. When context is null, the clicks do nothing.
 */
@Composable
fun showParaMould(
    model: ConfigViewModel = viewModel(),
    context: Context? = LocalContext.current
) {
    Column {
        ItemTitle(R.string.b_toolbar_para_set)
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            ItemEntry(
                titleRes = R.string.b_toolbar_music_set,
                contentRes = R.string.b_toolbar_click_set,
                imageRes = R.drawable.b_toolbar_heart,
                clickCallback = {
                    context?.apply {
                        val intent = Intent(this, MusicSettingActivity::class.java)
                        intent.putExtra("configId", model.config.id)
                        startActivity(intent)
                    }
                })
            ItemEntry(
                titleRes = R.string.b_toolbar_lyric_set,
                contentRes = R.string.b_toolbar_click_set,
                imageRes = R.drawable.b_toolbar_heart,
                clickCallback = {
                    context?.apply {
                        val intent = Intent(this, LyricSettingActivity::class.java)
                        intent.putExtra("configId", model.config.id)
                        startActivity(intent)
                    }
                })
        }
    }
}

/**
 * Shown only while saveDialogState is true; LocalContext is read inside that branch and handed to
 * saveConfig.
 */
@Composable
fun showSaveDialog(configVm: ConfigViewModel) {
    if (configVm.saveDialogState.value) {
        val context = LocalContext.current
        // The suggested name is a type-specific prefix followed by the current milliseconds minus
        // a fixed offset. For example, type 1 saved 5000 ms after that offset gives the landscape
        // prefix plus "5000". Type 2 and any other unlisted type get the unknown-config name with
        // no suffix.
        val configName: String = when (configVm.config.type) {
            0 -> AppContextHolder.getString(R.string.b_toolbar_config_port) + (System.currentTimeMillis() - 1617970000000L)
            1 -> AppContextHolder.getString(R.string.b_toolbar_config_land) + (System.currentTimeMillis() - 1617970000000L)
            3 -> AppContextHolder.getString(R.string.b_toolbar_config_software) + (System.currentTimeMillis() - 1617970000000L)
            4 -> AppContextHolder.getString(R.string.b_toolbar_config_black) + (System.currentTimeMillis() - 1617970000000L)
            5 -> AppContextHolder.getString(R.string.b_toolbar_config_screen_off) + (System.currentTimeMillis() - 1617970000000L)
            else -> AppContextHolder.getString(R.string.b_toolbar_unknown_config)
        }

        // remember keeps the first suggested name while the dialog stays composed, so
        // recompositions neither recompute the timestamp nor overwrite the user's typing. Hiding
        // and reopening the dialog computes a new suggestion.
        val textFieldValue = remember { mutableStateOf(TextFieldValue(configName)) }
        val labelColor = MaterialTheme.colors.onSurface.copy(alpha = 0.8f)
        EditDialog(
            title = R.string.b_toolbar_save_config,
            description = R.string.b_toolbar_input_config_name,
            descColor = labelColor,
            value = textFieldValue.value,
            confirmAction = {
                val resultStr = textFieldValue.value.text
                if (resultStr.isEmpty()) {
                    // Only the exact empty string is rejected, and the dialog stays open. A name
                    // made of spaces passes this check and is saved as typed.
                    ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                } else {
                    // The save runs in viewModelScope, so it keeps going even if this dialog
                    // leaves composition. The confirm action itself does not clear
                    // saveDialogState.
                    configVm.viewModelScope.launch {
                        configVm.saveConfig(resultStr, context)
                    }
                }
            },
            onValueChange = {
                textFieldValue.value = it
            },
            dismiss = {
                configVm.setSaveDialogVisible(false)
            }
        )
    }
}

/**
 * The first section. It shows which apps or screen state the config applies to and holds the music
 * and lyric switches that persist at once.
 */
@Composable
fun showSwitchMould(model: ConfigViewModel = viewModel()) {
    val context = LocalContext.current
    Column {
        ItemTitle(
            resId = R.string.b_toolbar_switch_title,
            padding = PaddingValues(start = 20.dp, top = 5.dp, end = 20.dp, bottom = 10.dp)
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(vertical = 5.dp)
        ) {
            // Type 3, like any type not listed here, falls to the special-software label; it is
            // also the only type whose entry opens the app picker.
            val previewContent: String = when (model.config.type) {
                0 -> stringResource(R.string.b_toolbar_port_app)
                1 -> stringResource(R.string.b_toolbar_land_app)
                4 -> stringResource(R.string.b_toolbar_black_style)
                5 -> stringResource(R.string.b_toolbar_off_show)
                else -> stringResource(R.string.b_toolbar_special_software)
            }
            ItemEntryText(
                titleRes = R.string.b_toolbar_apply_title,
                contentText = previewContent,
                imageRes = R.drawable.b_toolbar_heart,
                clickCallback = {
                    // only the app-specific config lets the user change the selected apps
                    if (model.config.type == 3) {
                        // When selectAppLauncher is null, the click does nothing. Otherwise the
                        // picker opens in multi-select mode with request code 0, and the config's
                        // current packageName is passed as the preselection.
                        model.selectAppLauncher?.apply {
                            val intent = Intent(context, SelectAppActivity::class.java)
                            intent.putExtra("isMulti", true)
                            intent.putExtra("selectCode", 0)
                            intent.putExtra("selectPack", model.config.packageName)
                            launch(intent)
                        }
                    } else {
                        // For every type except 3, the selection is fixed and the user only gets a
                        // toast.
                        ToastUtils.showShortToastRes(R.string.b_toolbar_not_modify)
                    }
                }
            )
            ItemSwitch(
                model.config.isRecord,
                R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_music
            ) {
                // The config is updated in memory first, so the persisted call below reads the new
                // value. Turning the switch off also removes the floating record view at once. The
                // same toast is shown in both directions.
                model.config.isRecord = it
                if (it) {
                    ToastUtils.showShortToastRes(R.string.b_toolbar_look_effect)
                } else {
                    MusicFloatUtils.removeRecordView()
                    ToastUtils.showShortToastRes(R.string.b_toolbar_look_effect)
                }
                // Inside let, it is the config id and shadows the switch's boolean, which is why
                // the value is re-read from model.config. With a null id, the change stays only in
                // memory.
                model.config.id?.let {
                    model.viewModelScope.launch {
                        model.switchMusic(it, model.config.isRecord)
                    }
                }
            }
            ItemSwitch(
                checked = model.config.isLyric,
                R.drawable.b_toolbar_heart,
                titleRes = R.string.b_toolbar_switch_lyric,
            ) {
                // Follows the music switch: the in-memory flag changes first, and turning it off
                // removes the lyric view immediately.
                model.config.isLyric = it
                if (it) {
                    ToastUtils.showShortToastRes(R.string.b_toolbar_look_effect)
                } else {
                    LyricUtils.removeLyric()
                    ToastUtils.showShortToastRes(R.string.b_toolbar_look_effect)
                }
                // As with the music switch, the lyric setting is persisted through switchLyric
                // only when the config has a non-null id.
                model.config.id?.let {
                    model.viewModelScope.launch {
                        model.switchLyric(it, model.config.isLyric)
                    }
                }
            }
        }
    }
}
