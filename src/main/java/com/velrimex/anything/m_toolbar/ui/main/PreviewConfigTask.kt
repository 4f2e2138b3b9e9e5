/*
 * Previews a cloud config by parsing its extra JSON into a MusicConfig. It shows the lyric and
 * music floating views with that config and uses the launcher icon as the record image. The lyric
 * is shown twice, 500 ms apart, and a tip line is added when an animation is set. Any exception,
 * including a parse failure, is swallowed silently.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.graphics.BitmapFactory
import app.util.AppContextHolder
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.bean.CloudConfig
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.toolbar.R
import kotlinx.coroutines.delay

internal suspend fun previewConfigTask(cloudConfig: CloudConfig) {
    try {
        val cfg = JSON.parseObject(cloudConfig.extra, MusicConfig::class.java)
        // A nonzero background start or end colour triggers an extra hint toast.
        if (cfg.lyricBgColor != 0 || cfg.lyricBgEndColor != 0) {
            ToastUtils.showLongToastRes(R.string.b_toolbar_best_tip)
        }
        cfg.id = -1000L
        LyricUtils.showLyric(null, LyricUtils.randomLyric(), cfg, true)
        MusicFloatUtils.showMusicView(null, cfg, true)
        MusicFloatUtils.setRecordBitmap(
            BitmapFactory.decodeResource(
                AppContextHolder.resources,
                R.mipmap.b_toolbar_ic_launcher
            )
        )
        delay(500)
        LyricUtils.showLyric(null, LyricUtils.randomLyric(), cfg, true)
        if (cfg.lyricAnimation != 0) {
            LyricUtils.showTip(LyricUtils.randomOtherLyric())
        }
    } catch (ignore: Exception) {
    }
}
