/*
 * Draws one history row. The list-item invoke runs inside a lazy list, calls queryHistory(1) when
 * it reaches the captured last index and hands the row to LyricItem. The ConstraintLayoutScope
 * invoke builds the card body from one LyricEntity. Song, artists, source, duration and time form
 * a packed vertical chain in the left column, a colored status dot and label sit in the top-right
 * corner, and a right-aligned count is centered vertically. Each invoke needs the fields its own
 * constructor filled, because it reads them through !!.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.toolbar.R

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A history row: as a list item (lastIndex, historyVm) it asks for the next page at the last
 * index and draws the row's card; with a lyricEntity it renders the card's body into a
 * caller-supplied ConstraintLayoutScope, so it must be invoked inside a ConstraintLayout content
 * block.
 */
class LyricItemContent private constructor(
    private val lastIndex: Int,
    private val historyVm: HistoryViewModel?,
    private val lyricEntity: LyricEntity?,
) {
    /**
     * List-row form: lyricEntity stays null, so instances built here can only use the
     * LazyItemScope invoke.
     */
    constructor(lastIndex: Int, historyVm: HistoryViewModel) : this(lastIndex, historyVm, null)

    /**
     * Card-body form: lastIndex -1 never equals a row index and historyVm is null, so only the
     * ConstraintLayoutScope invoke can run.
     */
    constructor(lyricEntity: LyricEntity) : this(-1, null, lyricEntity)

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) = run {
        // Reaching the row at the captured index calls queryHistory(1), while the refresh handler
        // uses 0; for example, with 20 lyrics lastIndex is 19 and the call fires when row 19
        // composes.
        if (lastIndex == index) historyVm!!.queryHistory(1)
        // The entity is read from historyVm.lyrics by index each time this runs, so the row shows
        // whatever the list holds at that position then.
        LyricItem(historyVm!!, index, historyVm.lyrics[index])
    }

    @Composable
    operator fun invoke(constraintLayoutScope: ConstraintLayoutScope) {
        // Throws when this instance came from the list-row constructor.
        val lyricEntity = lyricEntity!!
        val createRefs: ConstraintLayoutScope.ConstrainedLayoutReferences
        val songText: ConstrainedLayoutReference
        val artistsText: ConstrainedLayoutReference
        val sourceText: ConstrainedLayoutReference
        val timeText: ConstrainedLayoutReference
        val durationText: ConstrainedLayoutReference
        val countText: ConstrainedLayoutReference
        val statusText: ConstrainedLayoutReference
        // The holder is read by position: references 1 to 7 become the seven elements below, and
        // each one is passed to exactly one constrainAs call.
        createRefs = constraintLayoutScope.createRefs()
        songText = createRefs.component1()
        artistsText = createRefs.component2()
        sourceText = createRefs.component3()
        timeText = createRefs.component4()
        durationText = createRefs.component5()
        countText = createRefs.component6()
        statusText = createRefs.component7()
        // Chain order: the duration line (durationText) sits above the update time (timeText).
        constraintLayoutScope.createVerticalChain(
            *arrayOf(
                songText,
                artistsText,
                sourceText,
                durationText,
                timeText
            ), chainStyle = ChainStyle.Packed
        )
        val songModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(songText) {
                start.linkTo(parent.start, 15.dp)
                // Ending at the count box keeps long titles from running under the count; the
                // other lines borrow this width through centerHorizontallyTo(songText).
                end.linkTo(
                    countText.start,
                    10.dp
                )
                // Only the bottom is linked here; the vertical position comes from the packed
                // chain, which keeps the five lines together as one group.
                bottom.linkTo(artistsText.top)
                width = Dimension.fillToConstraints
            }
        }
        // A null name is shown as empty text, and the line still keeps its place in the chain.
        val songName: String = lyricEntity.songName ?: ""
        Text(
            text = songName,
            modifier = songModifier,
            color = MaterialTheme.colors.onError,
            fontSize = 15.sp,
            maxLines = 1,
            overflow = TextOverflow.Clip
        )
        // 艺人
        val artistsModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(artistsText) {
                // centerHorizontallyTo(songText) links both edges to the title's edges, and
                // fillToConstraints then gives this line exactly the title's width.
                centerHorizontallyTo(songText)
                width = Dimension.fillToConstraints
                top.linkTo(
                    songText.bottom
                )
                bottom.linkTo(sourceText.top)
            }
        }
        val artists: String = lyricEntity.artists ?: ""
        Text(
            text = artists,
            modifier = artistsModifier,
            color = MaterialTheme.colors.onError.copy(0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W300,
            maxLines = 1,
            overflow = TextOverflow.Clip
        )
        val sourceModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(sourceText) {
                centerHorizontallyTo(songText)
                top.linkTo(
                    artistsText.bottom,
                    11.dp
                )
                bottom.linkTo(durationText.top)
                width = Dimension.fillToConstraints
            }
        }
        val packageName = lyricEntity.packageName
        // Known package names map to a display label. Any other value falls through to the package
        // name itself, and a null shows up as the text null in the string template below.
        val realAppName: String? = when(packageName) {
            "com.android.mediacenter" -> "华为音乐"
            "com.shoujiduoduo.dj" -> "DJ多多"
            "com.tencent.qqmusic" -> "QQ音乐"
            "com.kugou.android.lite" -> "酷狗概念版"
            "com.sixyin.wuyin_app" -> "五音助手"
            "com.audiomack" -> "Audiomack"
            "com.kapp.youtube.final" -> "YMusic"
            "com.apple.android.music" -> "Apple Music"
            "com.hiby.music" -> "海贝音乐"
            "cmccwm.mobilemusic" -> "咪咕音乐"
            "com.tencent.blackkey" -> "MOO音乐"
            "com.dirror.music" -> "Dso Music"
            "com.kuss.rewind" -> "倒带"
            "com.aimp.player" -> "AIMP"
            "com.kugou.android" -> "酷狗音乐"
            "com.spotify.music" -> "Spotify"
            "remix.myplayer" -> "APlayer"
            "cn.kuwo.player" -> "酷我音乐"
            "com.netease.cloudmusic" -> "网易云音乐"
            "com.maxmpz.audioplayer" -> "Poweramp"
            "com.kugou.viper" -> "VIPER HIFI"
            "com.yibasan.lizhifm" -> "荔枝FM"
            "com.kabouzeid.gramophone" -> "Phonograph"
            "com.miui.player" -> "小米音乐"
            "code.name.monkey.retromusic" -> "Retro Music"
            "com.piyush.music" -> "Oto Music"
            else -> packageName
        }
        val sourceLabel = "来源："

        // Values 10 to 14 each select their own label; every other value gets the last label. For
        // example, source 11 with an unknown package pkg gives the source label, pkg, a dash and
        // the label for 11.
        Text(
            text = "$sourceLabel$realAppName-${when(lyricEntity.lyricSource){
                10 -> "内嵌歌词"
                11 -> "LRC歌词"
                12 -> "内嵌替换"
                13 -> "LRC替换"
                14 -> "云端替换"
                else -> "云端歌词"
            }}", modifier = sourceModifier,
            color = MaterialTheme.colors.onError.copy(0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W300,
            maxLines = 1,
            overflow = TextOverflow.Clip
        )
        // 时长
        val durationModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(durationText) {
                centerHorizontallyTo(songText)
                width = Dimension.fillToConstraints
                top.linkTo(sourceText.bottom)
                bottom.linkTo(timeText.top)
            }
        }
        val durationLabel = "时长："
        Text(
            text = "$durationLabel${LyricUtils.formatTime(lyricEntity.duration / 1000)}",
            modifier = durationModifier,
            color = MaterialTheme.colors.onError.copy(0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W300,
            maxLines = 1,
            overflow = TextOverflow.Clip
        )
        // 时间
        val timeModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(timeText) {
                centerHorizontallyTo(songText)
                width = Dimension.fillToConstraints
                top.linkTo(durationText.bottom)
            }
        }
        val timeLabel = "时间："
        // A new SimpleDateFormat is created on every run. The fixed pattern and locale give
        // year-month-day with a 24-hour hour:minute whatever the device locale, though the default
        // time zone still applies.
        val timeStr = "${SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.CHINA
        ).format(lyricEntity.updateTime)}"
        Text(
            text = "$timeLabel$timeStr",
            modifier = timeModifier,
            color = MaterialTheme.colors.onError.copy(0.6f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W300,
            maxLines = 1,
            overflow = TextOverflow.Clip
        )
        val status = lyricEntity.status
        // Status 0, 2 and 3 each get their own color and string; 1 and every other value fall
        // through to the else pair.
        val (color, strRes) = when(status) {
            0 -> Color(0xFF00B460) to R.string.b_toolbar_sync
            2 -> Color(0xFF03A9F4) to R.string.b_toolbar_already_sync
            3 -> Color(0xFFB06900) to R.string.b_toolbar_already_replace
            else -> Color(0xFFFF5722) to R.string.b_toolbar_not_sync
        }
        // 网络同步状态
        val statusModifier = with(constraintLayoutScope) {
            Modifier.constrainAs(statusText) {
                // The status row is anchored to the top-right corner, 10.dp down and 15.dp in,
                // independently of the chain.
                top.linkTo(parent.top, 10.dp)
                end.linkTo(parent.end, 15.dp)
            }
        }
        Row(
            modifier = statusModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier.padding(end = 5.dp).size(6.dp)
                    .background(
                    color = color,
                    shape = CircleShape
                ))
            Text(
                text = stringResource(id = strRes),
                color = color,
                fontSize = 10.sp,
                fontWeight = FontWeight.W300
            )
        }
        // 次数
        Box(
            modifier = with(constraintLayoutScope) {
                // The fixed 70.dp box ends where the status row ends, so the count's right edge
                // lines up under the status label; the title's end constraint depends on this
                // box's start.
                Modifier.width(70.dp).constrainAs(countText) {
                    end.linkTo(statusText.end)
                    centerVerticallyTo(parent)
                }
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "${lyricEntity.count}",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onError,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Clip,
                textAlign = TextAlign.End)
        }
    }
}
