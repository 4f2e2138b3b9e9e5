/*
 * Renders a pull-to-refresh list of cloud theme configs held by MainViewModel, plus the dialogs
 * that act on them. TabTheme lays out the list, and each CloudItem card writes its config into
 * mainVm.cloudConfig when tapped. ClickItemDialog, composed next to the list, shows the action
 * dialog while getSelectedConfig() returns a value, and a separate VIP dialog while showVipDialog
 * is true. Refreshing calls queryTheme(true), while reaching the last row calls queryTheme(false).
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_toolbar.bean.CloudConfig
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.MessageDialog
import com.velrimex.x_compose.widgets.PullToRefresh
import kotlinx.coroutines.launch

/**
 * Paging is driven from inside the item lambda rather than from scroll state, so a page request
 * fires as soon as the last row is composed.
 */
@Composable
fun TabTheme(mainVm: MainViewModel = viewModel()) {
    // The loading flag is set before the query starts, so the spinner stays bound to
    // mainVm.loading until the view model clears it.
    PullToRefresh(
        refreshing = mainVm.loading.value,
        onRefresh = {
            mainVm.setLoading(true)
            mainVm.queryTheme(true)
        }
    ) {
        // With an empty list this is -1, so no row matches it and no page request is made. When a
        // page is appended, the value grows and the LaunchedEffect below restarts for the new last
        // row.
        val lastIndex = mainVm.getCloudConfigs().lastIndex
        LazyColumn(
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 0.dp,
                end = 20.dp,
                bottom = 30.dp
            ),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // The empty placeholder is its own item ahead of the rows and is emitted only while
            // mainVm.empty is true.
            if (mainVm.empty.value) {
                item(content = noCloudItemLambda)
            }
            items(
                count = mainVm.getCloudConfigs().size,
                itemContent = { index ->
                    // Reaching the last item loads the next page
                    if (lastIndex == index) {
                        // Keyed on the last index, so recomposing the same last item does not ask
                        // for the same page again.
                        LaunchedEffect(lastIndex) { mainVm.queryTheme(false) }
                    }
                    CloudItem(
                        mainVm = mainVm, cloudConfig = mainVm.getCloudConfigs()[index]
                    )
                }
            )
        }
    }
    // It sits outside PullToRefresh, so the dialogs are composed beside the list and not inside
    // the scrolling content.
    ClickItemDialog(mainVm = mainVm)
}

/**
 * The card shows a config's title, its apply target, a possibly masked account and a usage count.
 * Tapping the card only records the selection; the dialog does the rest.
 */
@Composable
fun CloudItem(mainVm: MainViewModel, cloudConfig: CloudConfig) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Writing this state is what makes ClickItemDialog appear, and Cancel there resets
                // the same state to null.
                mainVm.cloudConfig.value = cloudConfig
            },
        backgroundColor = MaterialTheme.colors.error,
        shape = RoundedCornerShape(10.dp),
        elevation = 10.dp
    ) {
        ConstraintLayout(modifier = Modifier.padding(15.dp)) {
            // Eight refs are created, but only six form the vertical chain. The count icon and
            // text are pinned to the bottom-end corner on their own.
            val (title, titleTip, applyInfo, applyTip, account, authorTip, countTip, countText) = createRefs()
            // A packed chain keeps the six text rows together as one block, with the 2dp and 5dp
            // top margins below setting the gaps.
            createVerticalChain(
                titleTip, title, applyTip, applyInfo, authorTip, account,
                chainStyle = ChainStyle.Packed
            )
            Text(
                modifier = Modifier.constrainAs(titleTip) {
                    // Every row after this takes its start and end from titleTip, so all text
                    // columns share the card's full inner width.
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = stringResource(id = R.string.b_toolbar_theme_special),
                fontSize = 11.sp,
                color = MaterialTheme.colors.onError.copy(alpha = 0.65f),
                textAlign = TextAlign.Left
            )
            Text(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(titleTip.bottom, 2.dp)
                    width = Dimension.fillToConstraints
                    start.linkTo(titleTip.start)
                    end.linkTo(titleTip.end)
                },
                text = cloudConfig.title ?: "空",
                fontSize = 15.sp,
                color = MaterialTheme.colors.onError
            )
            Text(
                modifier = Modifier.constrainAs(applyTip) {
                    top.linkTo(title.bottom, 5.dp)
                    width = Dimension.fillToConstraints
                    start.linkTo(titleTip.start)
                    end.linkTo(titleTip.end)
                },
                text = stringResource(id = R.string.b_toolbar_theme_apply),
                fontSize = 11.sp,
                color = MaterialTheme.colors.onError.copy(alpha = 0.65f),
                textAlign = TextAlign.Left
            )
            Text(
                modifier = Modifier.constrainAs(applyInfo) {
                    top.linkTo(applyTip.bottom, 2.dp)
                    width = Dimension.fillToConstraints
                    start.linkTo(titleTip.start)
                    end.linkTo(titleTip.end)
                },
                text = cloudConfig.applyName + "@" + cloudConfig.manufacturer + "-" + cloudConfig.model,
                fontSize = 15.sp,
                color = MaterialTheme.colors.onError,
                textAlign = TextAlign.Left
            )
            Text(
                modifier = Modifier.constrainAs(authorTip) {
                    top.linkTo(applyInfo.bottom, 5.dp)
                    width = Dimension.fillToConstraints
                    start.linkTo(titleTip.start)
                    end.linkTo(titleTip.end)
                },
                text = stringResource(id = R.string.b_toolbar_author),
                fontSize = 11.sp,
                color = MaterialTheme.colors.onError.copy(alpha = 0.65f),
                textAlign = TextAlign.Left
            )
            // Long numeric or e-mail accounts are masked after the first five characters
            var accountName = cloudConfig.account
            // Null and empty accounts both get the fixed fallback text.
            if (accountName.isNullOrEmpty()) {
                accountName = "匿名"
            } else {
                // Values of six characters or fewer are always shown in full. For example,
                // "123456" stays as it is, while "12345678901" becomes "12345****".
                if (accountName.length > 6) {
                    // The pattern is anchored with ^ and $, so contains behaves like a full match
                    // here: only a string made entirely of digits qualifies.
                    if (accountName.contains(Regex(pattern = "^\\d+$"))) {
                        accountName = accountName.substring(0, 5) + "****"
                    } else if (accountName.contains(
                            Regex(pattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
                        )
                    ) {
                        accountName = accountName.substring(0, 5) + "****"
                    }
                }
            }
            Text(
                modifier = Modifier.constrainAs(account) {
                    top.linkTo(authorTip.bottom, 2.dp)
                    width = Dimension.fillToConstraints
                    start.linkTo(titleTip.start)
                    end.linkTo(titleTip.end)
                },
                text = accountName,
                fontSize = 15.sp,
                color = MaterialTheme.colors.onError,
                textAlign = TextAlign.Left
            )

            Icon(
                modifier = Modifier
                    .size(15.dp)
                    .constrainAs(countTip) {
                        // The icon hangs 3dp left of the count and is centred on it vertically by
                        // linking its top and bottom to the count's.
                        end.linkTo(countText.start, 3.dp)
                        top.linkTo(countText.top)
                        bottom.linkTo(countText.bottom)
                    },
                painter = painterResource(R.drawable.b_toolbar_logo),
                contentDescription = "icon",
                tint = MaterialTheme.colors.onError,
            )
            Text(
                modifier = Modifier.constrainAs(countText) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                text = cloudConfig.usageCount.toString(),
                fontSize = 15.sp,
                color = MaterialTheme.colors.onError
            )
        }
    }
}

/**
 * Holds two independent dialogs, so the item dialog and the VIP dialog can be on screen at the
 * same time.
 */
@Composable
fun ClickItemDialog(mainVm: MainViewModel) {
    // This alias is kept so Cancel can clear the selection directly.
    val selectedConfig = mainVm.cloudConfig
    mainVm.getSelectedConfig()?.let { config ->
        val context = LocalContext.current
        // The dismiss request is ignored, so tapping outside or pressing back leaves the dialog
        // open. Only its buttons act on it.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // applyTheme runs in viewModelScope, so the coroutine is tied to the view
                    // model's lifetime rather than to this dialog's composition.
                    TextButton(
                        onClick = { mainVm.viewModelScope.launch { mainVm.applyTheme() } },
                        content = { Text(text = stringResource(id = R.string.b_toolbar_add)) }
                    )
                    TextButton(
                        onClick = { mainVm.previewConfig(config) },
                        content = { Text(text = stringResource(id = R.string.b_toolbar_preview)) }
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { selectedConfig.value = null },
                    content = { Text(text = stringResource(id = R.string.b_toolbar_cancel)) }
                )
                // Only the uploader may delete the config
                if (mainVm.getSelectedConfig()?.userId == mainVm.getUser().userId) {
                    // If the selection is cleared before the click runs, the id falls back to 0
                    // and deleteCloud is still called with it.
                    TextButton(
                        onClick = {
                            val id = mainVm.getSelectedConfig()?.id ?: 0
                            mainVm.deleteCloud(context, id)
                        },
                        content = { Text(text = stringResource(id = R.string.b_toolbar_delete)) }
                    )
                }
            },
            title = {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.b_toolbar_theme_config),
                    fontSize = 16.sp,
                    color = MaterialTheme.colors.primary
                )
            },
            text = themeContentLambda
        )
    }

    // The VIP prompt is only closed through onDismiss; the shown onSure path opens VIP but does
    // not reset this flag itself.
    val showDialogVip = mainVm.showVipDialog
    if (showDialogVip.value) {
        val context = LocalContext.current
        MessageDialog(
            titleId = R.string.b_toolbar_open_vip,
            contentId = R.string.b_toolbar_theme_vip,
            negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_open,
            onSure = { mainVm.openVip(context = context) },
            onDismiss = { showDialogVip.value = false }
        )
    }
}
