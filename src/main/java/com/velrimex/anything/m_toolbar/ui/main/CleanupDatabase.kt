/*
 * Deletes every stored lyric row from the app database, unconditionally.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.m_toolbar.BarApp

/**
 * 更新数据库，这里是清除数据库中的歌词
 */
suspend fun cleanupDatabase() {
    BarApp.DB.lyricDao().deleteAll()
}
