/*
 * Fetches the remote lyric version and, when it differs from the stored one, saves the new value
 * and deletes all cached lyric rows.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.m_main.bean.LookupBean
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.x_common.bean.result
import network.ServiceLocator
import app.util.KvStore
import api.ApiService

/**
 * 检测数据库版本
 */
suspend fun checkLyricVersion() {
    val apiResult = ServiceLocator.instance.create(ApiService::class.java)
        .lookup("toolbar_lyric_version").result<LookupBean>()
    // 更新条件：远程版本与本地lyricVersion（默认"1"）不一致
    val lyric = apiResult?.content
    // Null content skips this; with nothing stored the local version reads as "1", so a remote "2"
    // triggers the wipe.
    if (lyric != null && lyric != KvStore.getStringWithDefault("lyricVersion", "1")) {
        KvStore.putString("lyricVersion", lyric)
        BarApp.DB.lyricDao().deleteAll()
    }

}
