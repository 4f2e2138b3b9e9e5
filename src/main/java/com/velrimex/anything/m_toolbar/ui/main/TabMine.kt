/*
 * Builds the Mine tab from MainViewModel. The rows read the user and the lyric count, and each tap
 * calls a view model request. Two dialogs hang off state: a local input id opens the edit dialog,
 * and the view model's wechatContent opens the copy dialog. The edit dialog's title id also
 * decides which request its confirm sends.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.anything.m_main.R as MainR
import com.velrimex.anything.x_common.R as CommonR
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.EditDialog
import com.velrimex.x_compose.dialog.MessageTextDialog
import com.velrimex.x_compose.widgets.ItemEntryText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Mine tab: the signed-in user (name, phone, member time, free lyric count) and one row per
 * account action; each action is a MainViewModel request.
 */
@Composable
fun tabMine(mainVm: MainViewModel = viewModel()) {
    val context = LocalContext.current
    // The user's fields may be null; each row below has its own fallback.
    val user = mainVm.getUser()
    // The title of the open input dialog (change name or bind phone); 0 when none is open.
    val input = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The header falls back from username to account name to an empty string.
        Text(
            user.username ?: user.account ?: "",
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 20.sp
        )
        ItemEntryText(R.string.b_toolbar_mine_name, user.username ?: "", R.drawable.b_toolbar_heart) {
            input.value = R.string.b_toolbar_mine_name
        }
        // A missing phone shows the no-phone text; the tap opens the same input dialog as the name
        // row, with the phone title.
        ItemEntryText(R.string.b_toolbar_mine_phone, user.phone ?: stringResource(R.string.b_toolbar_mine_no_phone),
            R.drawable.b_toolbar_heart) { input.value = R.string.b_toolbar_mine_phone }
        // Membership counts only while vipTime is after now. For example, a vipTime one day ahead
        // shows that day's date plus the expiry suffix, while a past or zero vipTime shows the
        // not-member text.
        val vipText = if (user.vipTime > System.currentTimeMillis()) {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(user.vipTime)) + stringResource(R.string.b_toolbar_mine_expire)
        } else stringResource(R.string.b_toolbar_mine_not_vip)
        ItemEntryText(R.string.b_toolbar_mine_vip, vipText, R.drawable.b_toolbar_heart) { mainVm.openVip(context) }
        ItemEntryText(R.string.b_toolbar_mine_count, mainVm.formatCount(mainVm.getLyricCount()), R.drawable.b_toolbar_heart) {
            // Int.MAX_VALUE marks a paid user's unlimited count, so only a limited count leads to
            // the membership page on a tap.
            if (mainVm.getLyricCount() < Int.MAX_VALUE) mainVm.openVip(context)
        }
        ItemEntryText(R.string.b_toolbar_mine_code, "", R.drawable.b_toolbar_heart) { mainVm.showCodeDialog(context, null) }
        ItemEntryText(R.string.b_toolbar_mine_active, "", R.drawable.b_toolbar_heart) { mainVm.queryActive(context) }
        ItemEntryText(R.string.b_toolbar_mine_wechat, "", R.drawable.b_toolbar_heart) { mainVm.queryWechatService(context) }
        ItemEntryText(R.string.b_toolbar_mine_share, "", R.drawable.b_toolbar_heart) { mainVm.shareSoftware(context) }
        ItemEntryText(R.string.b_toolbar_mine_update, "", R.drawable.b_toolbar_heart) { mainVm.queryUpdate(context, true) }
        TextButton(
            onClick = { mainVm.logout(context) },
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            content = logoutButtonLambda
        )
    }
    // The dialog is composed only while input holds a title id, and dismiss resets it to 0.
    if (input.value != 0) {
        // Remembered inside the dialog's branch, so the text starts empty each time the dialog
        // opens again.
        val text = remember { mutableStateOf(TextFieldValue()) }
        EditDialog(
            title = input.value,
            description = R.string.b_toolbar_please_input,
            descColor = MaterialTheme.colors.onSurface.copy(alpha = 0.8F),
            value = text.value,
            confirmAction = {
                val value = text.value.text
                when {
                    // Empty input is refused with a toast. Otherwise the title decides: the name
                    // title updates the username, and any other title binds the phone.
                    value.isEmpty() -> ToastUtils.showShortToastRes(R.string.b_toolbar_limit_input_empty)
                    input.value == R.string.b_toolbar_mine_name -> mainVm.updateUsername(context, value)
                    else -> mainVm.bindPhone(context, value)
                }
            },
            onValueChange = { text.value = it },
            dismiss = { input.value = 0 }
        )
    }
    // The WeChat service lookup: its text, and a button that copies the account (wechatAccount).
    mainVm.wechatContent.value?.let {
        // Shown while wechatContent is non-null. Confirm copies the content itself when
        // wechatAccount is null, and dismiss clears wechatContent to close the dialog.
        MessageTextDialog(
            titleId = R.string.b_toolbar_mine_wechat,
            content = it,
            posId = MainR.string.m_main_copy,
            onSure = {
                val clipboard = AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                clipboard?.setPrimaryClip(ClipData.newPlainText("text", mainVm.wechatAccount ?: it))
                ToastUtils.showShortToastRes(CommonR.string.x_common_already_copy)
            },
            onDismiss = { mainVm.wechatContent.value = null }
        )
    }
}
