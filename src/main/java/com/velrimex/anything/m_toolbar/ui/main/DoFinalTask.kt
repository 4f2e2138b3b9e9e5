/*
 * Resets the floating record and lyric views and clears the last search values, re-initialising
 * both views when BarApp.accessServiceConnected is false. After a one-second delay it rewrites
 * stored data on the IO dispatcher, then shows a toast and dismisses the progress popup.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.AppContextHolder
import app.util.KvStore
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.anything.m_toolbar.utils.SearchUtils
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun doFinalTask() {

    MusicFloatUtils.removeRecordView()
    LyricUtils.removeLyric()
    SearchUtils.lastArtists = ""
    SearchUtils.lastSongName = ""
    if (!BarApp.accessServiceConnected) {
        LyricUtils.attachLyric(AppContextHolder.context)
        MusicFloatUtils.initWindowManager(AppContextHolder.context)
    }

    delay(1000L)

    withContext(Dispatchers.IO) {
        // 插入配置

        val db = BarApp.DB.configDao()
        // Existing config rows are deleted first, so after this block only the new portrait and
        // landscape configs remain.
        db.deleteAll()
        listOf(MusicConfig.newPortConfig(true, false), MusicConfig.newLandConfig(true, false)).forEach { db.insertAndReturnId(it) }

        // 本地音乐app
        val localList = arrayListOf(
            "com.salt.music",
            "com.kabouzeid.gramophone",
            "com.piyush.music",
            "remix.myplayer",
            "com.maxmpz.audioplayer",
            "com.hiby.music"
        )
        // Both package lists are stored as JSON array strings, under the keys localList and
        // blackList.
        KvStore.putString("localList", JSON.toJSONString(localList))

        val blackList = arrayListOf(
            "com.tencent.karaoke",
            "com.android.chrome"
        )
        KvStore.putString("blackList", JSON.toJSONString(blackList))
    }


    ToastUtils.showLongToastRes(R.string.b_toolbar_change_music)

    PopupUtils.dismissProgress()
}
