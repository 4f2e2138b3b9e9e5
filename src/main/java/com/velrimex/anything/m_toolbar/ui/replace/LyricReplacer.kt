/*
 * Saves a confirmed replacement lyric into its history row in the local database. It then closes
 * the screen on success or shows a failure toast.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import android.app.Activity
import android.content.Context
import app.media.LyricTimeComparator
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.ReplaceLrc
import com.velrimex.toolbar.R
import java.util.Collections

class LyricReplacer(
    private val replace: ReplaceLrc,
    private val context: Context
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        // Sorts the list in place by time before it is turned into JSON, so the stored lines keep
        // playback order.
        Collections.sort(replace.lrcInfo.lrcList, LyricTimeComparator())
        // Status 3 marks the row replaced, the state "mark synced" asks for.
        val updateCount = BarApp.DB
            .lyricDao()
            .updateLyric(
                replace.historyId,
                JSON.toJSONString(replace.lrcInfo.lrcList),
                replace.songId ?: "",
                replace.source,
                3,
                System.currentTimeMillis()
            )
        // Zero updated rows means no row matched historyId, so the screen stays open; context must
        // be an Activity, or the cast throws.
        if (updateCount > 0) {
            ToastUtils.showShortToastRes(R.string.b_toolbar_replace_success)
            (context as Activity).finish()
        } else {
            ToastUtils.showShortToastRes(R.string.b_toolbar_replace_failed)
        }
    }

}
