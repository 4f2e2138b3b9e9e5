/*
 * Fetches the lyric lines of one chosen song and sorts them by time. When any come back, it
 * publishes them as a ReplaceLrc in the view model's replaceResult, for the confirm dialog. A null
 * or empty answer only shows a toast. The lyric is tied to model.historyId as read at run time, so
 * that field should be set before the request starts.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import app.media.LyricTimeComparator
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.bean.LrcInfo
import com.velrimex.anything.m_toolbar.bean.ReplaceLrc
import com.velrimex.anything.m_toolbar.bean.SongBean
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import network.ServiceLocator
import api.ApiService
import java.util.Collections

class LyricSearch(
    private val songBean: SongBean,
    private val model: ReplaceViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val body = HashMap<String, Any>().apply {
            put("songId", songBean.songId ?: "")
            put("lyricSource", songBean.lyricSource)
        }
        val result = ServiceLocator.instance.create(ApiService::class.java)
            .queryLyric(body)
        val lrcList = result.result()
        if (!lrcList.isNullOrEmpty()) {
            Collections.sort(lrcList, LyricTimeComparator())
            val replace =
                ReplaceLrc(
                    songBean.songId,
                    14,
                    model.historyId,
                    LrcInfo(songBean.songName, songBean.artists, lrcList)
                )
            // Setting this state is the only output on success; whatever observes replaceResult
            // reacts to it.
            model.replaceResult.value = replace
        } else {
            ToastUtils.showShortToastRes(R.string.b_toolbar_search_lyric_empty)
        }
    }
}
