/*
 * Shows a list of candidate songs for lyric replacement, driven by one shared ReplaceViewModel.
 * ReplacePage lays out two sort toggles, a hint and a lazy list of CloudLyricItem cards. Tapping a
 * card passes that song and the current Context to replace(). ReplaceDialog, composed in the same
 * Scaffold, reads replaceResult and shows a confirm dialog only while it is non-null. Confirming
 * passes the result to replaceLyric, while cancelling or dismissing sets replaceResult back to
 * null.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_toolbar.bean.SongBean
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.toolbar.R
import com.velrimex.x_compose.dialog.ValueTextDialog
import com.velrimex.x_compose.widgets.TopBackTitle
import app.media.LyricFormatter

@Composable
fun ReplacePage(replaceVm: ReplaceViewModel = viewModel(), onBack: () -> Unit) {
    Scaffold(topBar = {
        TopBackTitle(R.string.b_toolbar_lyric_replace) { onBack() }
    }) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.padding(horizontal = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // sortType is read once per composition and drives both labels: 0 highlights the
                // duration label at 0.8 alpha and dims the match label to 0.5; any other value,
                // e.g. 1, flips them.
                val sortType = replaceVm.getSortType()
                // Tapping passes 0 to sortSongs, the same value the highlight check below compares
                // against.
                Text(text = stringResource(R.string.b_toolbar_sort_duration), modifier = Modifier
                    .clickable { replaceVm.sortSongs(0) }
                    .padding(10.dp), color = if (sortType == 0) {
                    MaterialTheme.colors.onBackground.copy(alpha = 0.8f)
                } else {
                    MaterialTheme.colors.onBackground.copy(alpha = 0.5f)
                })
                // Passes 1, but the colour below tests sortType == 0 rather than == 1, so any
                // non-zero type highlights this label.
                Text(text = stringResource(R.string.b_toolbar_sort_match), modifier = Modifier
                    .clickable { replaceVm.sortSongs(1) }
                    .padding(10.dp), color = if (sortType == 0) {
                    MaterialTheme.colors.onBackground.copy(alpha = 0.5f)
                } else {
                    MaterialTheme.colors.onBackground.copy(alpha = 0.8f)
                })
            }
            Text(text = stringResource(R.string.b_toolbar_replace_tip), modifier = Modifier
                .padding(horizontal = 30.dp, vertical = 5.dp)
                .padding(bottom = 10.dp), fontSize = 13.sp, color = MaterialTheme.colors.onBackground.copy(alpha = 0.3f))
            // Cards are spaced 15dp apart; the trailing spacer item adds the same gap again after
            // the last card.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(15.dp)) {
                // Both the item count and each element come from getSongList(), with index it
                // running from 0 to size - 1; an empty list shows only the spacer.
                items(replaceVm.getSongList().size) {
                    CloudLyricItem(replaceVm, replaceVm.getSongList()[it])
                }
                item { Spacer(modifier = Modifier.height(15.dp)) }
            }
        }
        // Sits inside the Scaffold content after the Column, so it is composed whenever the page
        // is and decides for itself, from replaceResult, whether anything appears.
        ReplaceDialog(replaceVm = replaceVm)
    }
}

@Composable
fun CloudLyricItem(replaceVm: ReplaceViewModel, songBean: SongBean) {
    // Context is captured during composition because the click lambda below runs outside
    // composition and cannot read LocalContext there.
    val context = LocalContext.current

    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .clickable {
                // Hands the whole SongBean for this card to the view model; nothing here changes
                // the list or the dialog directly.
                replaceVm.replace(context, songBean)
            },
        shape = RoundedCornerShape(10.dp),
        backgroundColor = MaterialTheme.colors.error,
        elevation = 5.dp
    ) {
        ConstraintLayout(Modifier.padding(20.dp)) {
            // The five texts form a packed vertical chain: each links top and bottom to its
            // neighbours, and the packed style centres the group as one block instead of spreading
            // the rows out.
            val (songText, durationText, artistsText, albumText, sourceText) = createRefs()
            createVerticalChain(songText, durationText, artistsText, albumText, sourceText, chainStyle = ChainStyle.Packed)

            // A null song name renders as an empty string, so the chain still keeps a slot for it.
            Text(
                text = songBean.songName ?: "",
                modifier = Modifier.constrainAs(songText) {
                    top.linkTo(parent.top)
                    bottom.linkTo(durationText.top)
                    start.linkTo(parent.start)
                },
                color = MaterialTheme.colors.onError,
                fontSize = 15.sp,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
            // Duration goes through LyricUtils.formatTime; this row and each one after it sits 2dp
            // below the previous row and aligns its start with the song name.
            Text(
                text = "时长：${LyricUtils.formatTime(songBean.duration)}",
                modifier = Modifier.constrainAs(durationText) {
                    top.linkTo(songText.bottom, 2.dp)
                    bottom.linkTo(artistsText.top)
                    start.linkTo(songText.start)
                },
                color = MaterialTheme.colors.onError.copy(alpha = 0.6f),
                fontSize = 13.sp,
                fontWeight = FontWeight.W300,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
            // A null artists value falls back to a fixed placeholder rather than empty text; the
            // album row below does the same.
            Text(
                text = "歌手：${songBean.artists ?: "无"}",
                modifier = Modifier.constrainAs(artistsText) {
                    top.linkTo(durationText.bottom, 2.dp)
                    bottom.linkTo(albumText.top)
                    start.linkTo(songText.start)
                },
                color = MaterialTheme.colors.onError.copy(alpha = 0.6f),
                fontSize = 13.sp,
                fontWeight = FontWeight.W300,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
            Text(
                text = "专辑：${songBean.album ?: "无"}",
                modifier = Modifier.constrainAs(albumText) {
                    top.linkTo(artistsText.bottom, 2.dp)
                    bottom.linkTo(sourceText.top)
                    start.linkTo(songText.start)
                },
                color = MaterialTheme.colors.onError.copy(alpha = 0.6f),
                fontSize = 13.sp,
                fontWeight = FontWeight.W300,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
            // A lyricSource of exactly 1 selects one source label; any other value shows the other
            // label.
            Text(
                text = "来源：${if (songBean.lyricSource == 1) "QQ音乐" else "网易云音乐"}",
                modifier = Modifier.constrainAs(sourceText) {
                    top.linkTo(albumText.bottom, 2.dp)
                    // Only this last text links to parent.bottom, which closes the chain.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(songText.start)
                },
                color = MaterialTheme.colors.onError.copy(alpha = 0.6f),
                fontSize = 13.sp,
                fontWeight = FontWeight.W300,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
        }
    }
}

@Composable
fun ReplaceDialog(replaceVm: ReplaceViewModel) {
    // The dialog is composed only while replaceResult holds a value; once it is null, the let
    // block renders nothing.
    replaceVm.replaceResult.value?.let { result ->
        val context = LocalContext.current
        // The body is the result's lrcInfo as formatted by LyricFormatter.formatLrcInfo. The
        // positive button calls replaceLyric with the same result, and both cancel and dismiss
        // clear replaceResult.
        ValueTextDialog(titleId = R.string.b_toolbar_lyric_replace,
            content = LyricFormatter.formatLrcInfo(result.lrcInfo),
            negId = R.string.b_toolbar_cancel,
            posId = R.string.b_toolbar_replace,
            onSure = { replaceVm.replaceLyric(context, result) },
            onCancel = { replaceVm.replaceResult.value = null },
            onDismiss = { replaceVm.replaceResult.value = null })
    }
}
