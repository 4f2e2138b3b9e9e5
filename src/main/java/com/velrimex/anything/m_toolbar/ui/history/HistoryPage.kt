/*
 * Builds the lyric history screen: a Scaffold whose top bar and pull-to-refresh list sit next to
 * five dialog composables, all reading one HistoryViewModel. Which dialog shows is decided only by
 * view model state: selectedIndex, deleteIndex, replaceTarget, lookLyrics and showClear. Each
 * dialog draws nothing while its state holds its idle value (-1, null or false), and its cancel or
 * dismiss callbacks put that value back. Tapping a LyricItem stores its index, which opens the
 * action chooser in showSelectDialog.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.ui.main.addDialogItem
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.SimpleDialog
import com.velrimex.x_compose.dialog.ValueDialog
import com.velrimex.x_compose.dialog.ValueTextDialog
import com.velrimex.x_compose.widgets.PullToRefresh
import com.velrimex.x_compose.widgets.TitleWithIcon
import app.media.LyricFormatter

@Composable
fun showClearDialog(
    historyVm: HistoryViewModel
) {
    // The clear-history dialog shows only while showClear is true, and dismissing sets it back
    // to false.
    if (!historyVm.showClear.value) return
    // The context is read here, during composition, because the onSure lambda is not composable
    // and cannot read LocalContext itself.
    val context = LocalContext.current

    // Confirming calls clearHistory and does not touch showClear in this code. Only onDismiss
    // clears the flag directly.
    SimpleDialog(contentId = R.string.b_toolbar_clear_history,
        onSure = {
            historyVm.clearHistory(context)
        },
        onDismiss = {
            historyVm.showClear.value = false
        })
}

@Composable
fun showDeleteDialog(
    historyVm: HistoryViewModel
) {
    // An index of -1 means no deletion is pending. Any value of 0 or more shows the dialog; for
    // example, 3 asks about the entry at position 3. onSure reads deleteIndex when it is clicked,
    // not when the dialog was composed.
    if (historyVm.deleteIndex.value > -1) {
        ValueDialog(contentId = R.string.b_toolbar_delete_history,
            negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_text_delete,
            onSure = {
                historyVm.deleteEntity(historyVm.deleteIndex.value)
            }, onCancel = {
                historyVm.setDeleteIndex(-1)

            }) {
            // The trailing lambda resets the index in the same way as onCancel, so every exit
            // path hides the dialog. onSure leaves the reset to deleteEntity or to a later
            // dismissal.
            historyVm.setDeleteIndex(-1)
        }
    }
}

@Composable
fun HistoryPage(
    model: HistoryViewModel = viewModel(),
    onBack: () -> Unit
) {
    // The dialogs are composed inside the Scaffold content after the list, so they are laid out on
    // top of the list when they appear.
    Scaffold(
        topBar = {
            TitleWithIcon(strId = R.string.b_toolbar_history,
                onBack = onBack, content = {
                    TitleIconContent(model)(this)
                })
        }) {
        // The refresh indicator follows model.loading, so RefreshOnClick is expected to update
        // loading for the spinner to stop.
        PullToRefresh(
            refreshing = model.loading.value,
            onRefresh = {
                RefreshOnClick(model)()
            }) {
            // HistoryListContent returns a composable function value, which is invoked at once.
            // TitleIconContent in the top bar works the same way and is applied to the title's
            // receiver scope.
            HistoryListContent(model)()
        }
        // All five dialog composables run on every recomposition of the page. Each one checks its
        // own state and returns without drawing while idle, so their order does not hide one
        // behind another.
        showSelectDialog(historyVm = model)
        showDeleteDialog(historyVm = model)
        showClearDialog(historyVm = model)
        showReplaceLrcDialog(historyVm = model)
        showLyricLookDialog(historyVm = model)
    }
}

@Composable
fun showLyricLookDialog(
    historyVm: HistoryViewModel
) {
    // Holds the lyric lines as a JSON array while the dialog is shown
    val entity by historyVm.lookLyrics
    entity?.run {
        // Inside run, this is the JSON string. It is parsed into a LyricInfo list again on each
        // recomposition while the dialog is visible, and then passed to LyricFormatter for
        // display.
        val lrcInfo = JSON.parseArray(this, LyricInfo::class.java)
        // Reopening is guarded only by lookLyrics: both the confirm and the dismiss path set it
        // back to null, which removes the dialog on the next recomposition.
        ValueTextDialog(titleId = R.string.b_toolbar_lyric_look,
            content = LyricFormatter.formatLyrics(lrcInfo),
            posId = R.string.b_toolbar_sure,
            onSure = {
                historyVm.lookLyrics.value = null
            }) {
            // The trailing lambda clears the same state as onSure, so the dialog closes on either
            // path.
            historyVm.lookLyrics.value = null
        }


    }
}


@Composable
fun LyricItem(
    historyVm: HistoryViewModel,
    index: Int, lyricEntity: LyricEntity
) {
    // The Card uses the theme's error colour as its background and a 10 dp rounded shape with 5 dp
    // elevation.
    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clickable {
                // The index is the item's list position. showSelectDialog and the action objects
                // it builds read this value later, so it must stay valid until one of them resets
                // it.
                historyVm.selectedIndex = index
            },
        backgroundColor = MaterialTheme.colors.error,
        shape = RoundedCornerShape(10.dp),
        elevation = 5.dp,
    ) {
        ConstraintLayout {
            // LyricItemContent returns an extension on the ConstraintLayout scope, and it is
            // applied to this so its children can use constraints.
            LyricItemContent(lyricEntity)(this)
        }
    }
}


@Composable
fun showReplaceLrcDialog(
    historyVm: HistoryViewModel
) {
    val replaceInfo by historyVm.replaceTarget
    // The chooser sets a non-null replaceTarget before this dialog appears; while it is null,
    // nothing is drawn.
    replaceInfo?.run {
        // this@run refers to the captured replace target rather than to any dialog lambda
        // receiver. It is the object handed to replaceLyric when the user confirms. Cancel and the
        // trailing dismiss lambda both null the target.
        ValueTextDialog(
            titleId = R.string.b_toolbar_lyric_replace,
            content = LyricFormatter.formatLrcInfo(lrcinfo = this.lrcInfo),
            negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_replace,
            onSure = {
                historyVm.replaceLyric(this@run)
            }, onCancel = {
                historyVm.replaceTarget.value = null
            },
        ) { historyVm.replaceTarget.value = null }
    }
}

@Composable
fun showSelectDialog(
    historyVm: HistoryViewModel
) {

    // A selectedIndex of -1 means nothing is selected. The chooser opens only after LyricItem
    // stores a real position.
    if (historyVm.selectedIndex > -1) {
        // The context is captured during composition for the actions that need it, because the
        // onSelect callbacks cannot read LocalContext.
        val context = LocalContext.current

        // With an empty buttons slot, the dialog can close only through onDismissRequest, which
        // resets selectedIndex, or through whatever the chosen action does.
        AlertDialog(onDismissRequest = { historyVm.selectedIndex = -1 }, buttons = {}, text = {
            Column {
                Text(
                    text = stringResource(R.string.b_toolbar_choice_one),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W500,
                )
                Spacer(
                    modifier = Modifier.height(20.dp)
                )
                // This 0.5 dp spacer with a nearly transparent onSurface background draws a thin
                // divider between the heading and the options.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = 0.5.dp)
                        .background(
                            color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f)
                        )
                )
                // Each option builds a fresh action object from the view model, and from the
                // context where needed, and invokes it at once when the item is selected.
                addDialogItem(
                    iconId = R.drawable.b_toolbar_x,
                    title = R.string.b_toolbar_modify_not_sync,
                    content = R.string.b_toolbar_not_sync_content,
                    onSelect = {
                        SetNotSyncAction(historyVm)()
                    })
                addDialogItem(
                    iconId = R.drawable.b_toolbar_seleted,
                    title = R.string.b_toolbar_modify_sync,
                    onSelect = {
                        SetSyncAction(historyVm)()
                    })
                addDialogItem(
                    iconId = R.drawable.b_toolbar_replace,
                    title = R.string.b_toolbar_lrc_content,
                    onSelect = {
                        HistorySelectDialogPickAllAction(historyVm, context)()
                    })
                addDialogItem(
                    iconId = R.drawable.b_toolbar_replace,
                    title = R.string.b_toolbar_mp_content,
                    onSelect = {
                        HistorySelectDialogPickMp3Action(historyVm, context)()
                    })
                addDialogItem(
                    iconId = R.drawable.b_toolbar_replace,
                    title = R.string.b_toolbar_net_content,
                    onSelect = {
                        HistorySelectDialogReplaceAction(historyVm, context)()
                    })
                addDialogItem(
                    iconId = R.drawable.b_toolbar_replace,
                    title = R.string.b_toolbar_look_lyric,
                    onSelect = {
                        HistorySelectDialogLyricsAction(historyVm)()
                    })

                // Delete is the last option. Its action object receives only the view model, so
                // any index it needs must come from the view model's own state.
                addDialogItem(
                    iconId = R.drawable.b_toolbar_delete_1,
                    title = R.string.b_toolbar_delete_record,
                    onSelect = {
                        HistorySelectDialogDeleteAction(historyVm)()
                    })
            }
        })


    }


}
