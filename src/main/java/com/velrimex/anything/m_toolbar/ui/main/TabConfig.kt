/*
 * Shows the saved toolbar configs as a list of cards and runs every dialog that acts on them from
 * MainViewModel state. TabConfig builds one ConfigItem per config. A card's more button stores the
 * config in musicConfig, which brings up MoreDialog. Its menu items then set showEditName,
 * configToUpload or deleteId, and EditNameDialog or TabConfig watch those to show the matching
 * follow-up dialog. Tapping a card opens ConfigActivity, but only once notification listener
 * access and the overlay permission are both granted. Sharing copies a prefixed JSON form of the
 * config to the clipboard and offers it through the system share chooser.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity
import com.velrimex.anything.m_toolbar.widgets.PopupPermission
import com.velrimex.anything.x_common.R as CommonR
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.dialog.SimpleDialog
import com.velrimex.x_compose.theme.Green
import app.overlay.PermissionChecker
import app.util.AppContextHolder
import app.util.ToastUtils

/**
 * Draws one config card. The model parameter defaults to viewModel(), and TabConfig calls this
 * without passing its own model. Both therefore get the same MainViewModel instance only while
 * they sit under the same ViewModelStoreOwner.
 */
@Composable
fun ConfigItem(
    config: MusicConfig,
    model: MainViewModel = viewModel()
) {
    // Landscape configs get the land icon, and every other config gets the portrait icon.
    val typeIcon = if (config.isLand) R.drawable.b_toolbar_land else R.drawable.b_toolbar_port
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clickable {
                // Opening the editor needs notification listener access and the overlay permission
                val enabledListenerPackages =
                    NotificationManagerCompat.getEnabledListenerPackages(AppContextHolder.context)
                // Either check failing is enough to block the editor: the app's own package
                // missing from the enabled notification listener packages, or a failed overlay
                // check. In that case the user sees a toast and the permission popup instead.
                if (!enabledListenerPackages.contains(AppContextHolder.context.packageName)
                    || !PermissionChecker.getInstance()
                        .checkOverlayPermission(
                            context,
                            AppContextHolder.getString(R.string.b_toolbar_app_name)
                        )
                ) {
                    ToastUtils.showShortToastRes(R.string.b_toolbar_item_permission)
                    // PopupPermission is shown as a draggable custom popup with no shadowed
                    // background, keyed "permissions" in PopupUtils.
                    PopupUtils.show(
                        "permissions",
                        XPopup.Builder(context)
                            .enableDrag(true)
                            .hasShadowBg(false)
                            .hasNavigationBar(true)
                            .asCustom(PopupPermission(context))
                    )
                } else {
                    val intent = Intent(context, ConfigActivity::class.java).apply {
                        // A config with a null id is sent as 0L, so the "configId" extra is always
                        // a Long.
                        putExtra("configId", config.id ?: 0L)
                    }
                    context.startActivity(intent)
                }
            },
        shape = RoundedCornerShape(10.dp),
        border = null,
        backgroundColor = MaterialTheme.colors.error,
        contentColor = Color.White,
        elevation = 5.dp,
    ) {
        ConstraintLayout {
            val (configIcon, title, content, status, more) = createRefs()
            // The packed chain keeps title and content together as one block, centred vertically
            // in the card, rather than spreading them to the top and bottom edges.
            createVerticalChain(title, content, chainStyle = ChainStyle.Packed)
            Icon(
                painter = painterResource(id = typeIcon),
                contentDescription = "icon",
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 18.dp)
                    .size(40.dp)
                    .background(MaterialTheme.colors.onError, CircleShape)
                    .padding(10.dp)
                    .constrainAs(configIcon) {
                        start.linkTo(parent.start)
                    },
                tint = MaterialTheme.colors.error
            )
            // A null name falls back to the unknown-config string. maxLines 1 with Clip cuts long
            // names off at the edge instead of wrapping them.
            Text(
                text = config.name ?: stringResource(R.string.b_toolbar_unknown_config),
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(configIcon.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(content.top)
                },
                color = MaterialTheme.colors.onError,
                fontSize = 15.sp,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )

            // The subtitle is the apply string followed by this label. For example, a type 1
            // config shows the apply text followed by the landscape label.
            val type = getConfigTypeLabel(config)
            Text(
                text = stringResource(R.string.b_toolbar_apply) + type,
                modifier = Modifier.constrainAs(content) {
                    top.linkTo(title.bottom, 1.dp)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(title.start)
                },
                color = MaterialTheme.colors.onError.copy(0.65f),
                fontSize = 12.sp,
                fontWeight = FontWeight.W300
            )

            // Active state comes from activeIds, not from the config itself. It drives both the dot
            // colour and the label text.
            val isActive: Boolean = model.getActiveIds().contains(config.id)
            // The same colour is used for the dot and the label, so an active config shows both in
            // green and an inactive one shows both in onError at 30% alpha.
            val statusColor =
                if (isActive) Green else MaterialTheme.colors.onError.copy(0.3f)
            // The status chip is pinned to the top-right corner, 5dp from the top and 10dp from
            // the end.
            Row(
                modifier = Modifier
                    .clickable {
                        // Tapping the status chip toggles the active state directly, without going
                        // through the menu.
                        model.toggleActive(config)
                    }
                    .constrainAs(status) {
                        top.linkTo(parent.top, 5.dp)
                        end.linkTo(parent.end, 10.dp)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    Modifier
                        .padding(end = 2.dp)
                        .size(6.dp)
                        .background(statusColor, CircleShape)
                )
                Text(
                    text = stringResource(if (isActive) R.string.b_toolbar_already_active else R.string.b_toolbar_already_closed),
                    color = statusColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W300
                )
            }

            // The more button takes the area under the status chip. It matches the chip's width
            // and runs down to 2dp above the card bottom, because fillToConstraints sizes it to
            // those links rather than to its content.
            Box(
                modifier = Modifier
                    .constrainAs(more) {
                        start.linkTo(status.start)
                        end.linkTo(status.end)
                        top.linkTo(status.bottom)
                        bottom.linkTo(parent.bottom, 2.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .clip(CircleShape)
                    .clickable {
                        // Storing the config here is the only trigger for MoreDialog, which stays
                        // visible until musicConfig is set back to null.
                        model.musicConfig = config
                    }
                    .padding(7.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.b_toolbar_more),
                    contentDescription = "delete",
                    modifier = Modifier
                        .size(20.dp),
                    tint = MaterialTheme.colors.onError
                )
            }
        }
    }
}

/**
 * Shows the rename dialog while showEditName is true. Confirm passes the plain typed text to
 * editConfig, and dismiss only clears the flag.
 */
@Composable
fun EditNameDialog(mainVm: MainViewModel) {
    if (mainVm.showEditName) {
        // This remember sits inside the showEditName branch, so the field is rebuilt from the
        // selected config's current name each time the dialog opens.
        val text = remember { mutableStateOf(TextFieldValue(mainVm.musicConfig?.name ?: "")) }
        // With no selected config, the field starts empty.
        EditDialog(
            title = R.string.b_toolbar_edit_config,
            description = R.string.b_toolbar_input_config_name,
            descColor = MaterialTheme.colors.onSurface.copy(alpha = 0.80f),
            value = text.value,
            onValueChange = {
                text.value = it
            },
            confirmAction = {
                mainVm.editConfig(text.value.text)
            },
            dismiss = {
                mainVm.showEditName = false
            }
        )
    }
}

/**
 * The menu is shown only while musicConfig is non-null, and dismissing it clears that field. The
 * buttons slot is empty, so every action is a row in the text column.
 */
@Composable
fun MoreDialog(mainVm: MainViewModel) {
    mainVm.musicConfig?.let {
        val context = LocalContext.current
        AlertDialog(
            onDismissRequest = {
                mainVm.musicConfig = null
            },
            buttons = {
            },
            text = {
                Column {
                    Text(
                        stringResource(R.string.b_toolbar_choice_one),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(MaterialTheme.colors.onSurface.copy(0.05f))
                    )
                    // This label reads the config's status field, where 1 means it offers closing
                    // and any other value offers activating. The card's chip instead reads
                    // activeIds.
                    addDialogItem(R.drawable.b_toolbar_port,
                        if (it.status == 1) R.string.b_toolbar_close_config else R.string.b_toolbar_active_config) {
                            // After toggling, musicConfig is cleared so the menu closes.
                            mainVm.toggleActive(it)
                            mainVm.musicConfig = null
                        }
                    addDialogItem(R.drawable.b_toolbar_edit, R.string.b_toolbar_edit_config) {
                            // musicConfig is left set here because EditNameDialog reads the
                            // current name from it. The menu therefore stays composed underneath
                            // the rename dialog.
                            mainVm.showEditName = true
                        }
                    // Setting configToUpload hands the config to the upload dialog in TabConfig.
                    addDialogItem(R.drawable.b_toolbar_upload_1, R.string.b_toolbar_upload_config) {
                            // The menu closes at once, and TabConfig shows the upload dialog for
                            // the config held in configToUpload.
                            mainVm.configToUpload.value = it
                            mainVm.musicConfig = null
                        }
                    addDialogItem(R.drawable.b_toolbar_share, R.string.b_toolbar_share_config) {
                            // The shared text is the fixed "ToolbarConfigShare" prefix followed by
                            // the fastjson serialization of the whole config. The same string goes
                            // to both the clipboard and the share intent.
                            val config = "ToolbarConfigShare" + JSON.toJSONString(it)
                            val clipboard =
                                AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                            val clip = ClipData.newPlainText("text", config)
                            // The service is cast to a nullable type, so if no ClipboardManager is
                            // returned the copy is skipped, but the toasts still show.
                            clipboard?.setPrimaryClip(clip)
                            ToastUtils.showShortToastRes(CommonR.string.x_common_already_copy)
                            ToastUtils.showLongToastRes(R.string.b_toolbar_share_tip)
                            val name = AppContextHolder.getString(R.string.b_toolbar_app_name)
                            val intent =
                                Intent(Intent.ACTION_SEND).setType("text/plain").apply {
                                    this.putExtra(Intent.EXTRA_SUBJECT, name)
                                    this.putExtra(Intent.EXTRA_TEXT, config)
                                    // The send intent carries FLAG_ACTIVITY_NEW_TASK, and the
                                    // chooser wrapping it is started from the composition's
                                    // context.
                                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            // An exception from starting the chooser is caught here, so the menu
                            // is still closed at the end of this action.
                            try {
                                val chooser = Intent.createChooser(intent, name)
                                context.startActivity(chooser)
                            } catch (e: java.lang.Exception) {
                                "error ${e.message}"
                            }

                            mainVm.musicConfig = null
                        }
                    addDialogItem(R.drawable.b_toolbar_delete_1, R.string.b_toolbar_delete_config) {
                            // A null id is stored as 0L. Since TabConfig only shows the delete
                            // prompt for a positive deleteId, a config without an id never gets
                            // one.
                            mainVm.deleteId.value = it.id ?: 0L
                            mainVm.musicConfig = null
                        }
                }
            }
        )
    }
}

/**
 * Shows the config list and then composes all four dialogs after it, so each one draws on top of
 * the list when its state is set.
 */
@Composable
fun TabConfig(model: MainViewModel = viewModel()) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The item count and each item both call getMusicConfigs(). With an empty list, no cards
        // are drawn.
        items(model.getMusicConfigs().size) {
            ConfigItem(model.getMusicConfigs()[it])
        }
        item {
        }
    }
    // All dialogs are composed after the list and appear purely from view-model state:
    // musicConfig, deleteId, configToUpload and showEditName.
    MoreDialog(mainVm = model)
    // A positive deleteId means a delete is waiting for confirmation. Closing the dialog resets it
    // to 0, which hides it.
    if (model.deleteId.value > 0) {
        // Confirming calls deleteConfig, and dismissing sets deleteId back to 0L, which removes
        // this dialog on the next recomposition.
        SimpleDialog(
            contentId = R.string.b_toolbar_delete_content,
            onSure = {
                model.deleteConfig()
            },
            onDismiss = {
                model.deleteId.value = 0L
            }
        )
    }
    // The input state is remembered only while this branch is composed, so the upload field starts
    // empty every time configToUpload becomes non-null.
    if (model.configToUpload.value != null) {
        val context = LocalContext.current
        // This remember sits inside the branch, so it is dropped when configToUpload goes null and
        // starts fresh on the next upload.
        val text = remember { mutableStateOf(TextFieldValue()) }
        EditDialog(
            title = R.string.b_toolbar_upload_config,
            description = R.string.b_toolbar_input_config_special,
            descColor = MaterialTheme.colors.onSurface.copy(alpha = 0.80f),
            value = text.value,
            onValueChange = {
                text.value = it
            },
            confirmAction = {
                model.uploadConfig(context, model.configToUpload.value!!, text.value.text)
            },
            dismiss = {
                model.configToUpload.value = null
            }
        )
    }
    // The rename dialog is composed last, so it draws above the menu, which is still showing when
    // it opens.
    EditNameDialog(model)
}

/**
 * Maps the numeric type to a display label. Types 1, 3, 4 and 5 have their own strings, and every
 * other value, including 2, 0 or an unknown type, falls back to the portrait label. The strings
 * come from AppContextHolder rather than stringResource, so this function also works outside
 * composition.
 */
fun getConfigTypeLabel(config: MusicConfig): String {
    return when (config.type) {
        1 -> AppContextHolder.getString(R.string.b_toolbar_config_land)
        3 -> AppContextHolder.getString(R.string.b_toolbar_special_software)
        4 -> AppContextHolder.getString(R.string.b_toolbar_black_style)
        5 -> AppContextHolder.getString(R.string.b_toolbar_off_show)
        else -> AppContextHolder.getString(R.string.b_toolbar_config_port)
    }
}
