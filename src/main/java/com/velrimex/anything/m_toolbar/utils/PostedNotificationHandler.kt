package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

/**
 * Routes one posted notification to the record view and lyric handling for its source package.
 */
private class PostedNotificationHandler(
    private val packageName: String,
    private val notification: Notification,
) {
    suspend operator fun invoke() {
        val config = NotifyUtils.getUseConfig() ?: return
        // With both record and lyric turned off, any view already shown is removed so nothing
        // stale stays on screen.
        if (!config.isRecord && !config.isLyric) {
            MusicFloatUtils.removeRecordView()
            LyricUtils.instance.removeLyric()
            return
        }
        // The media session path runs first; only when doMedia returns true are the per-package
        // handlers skipped.
        if (NotifyUtils.mediaSessionManager != null && notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION) &&
            NotifyUtils.doMedia(packageName, notification, config)
        ) return

        // Packages not listed here are ignored, so a new player needs its own branch.
        when (packageName) {
            "com.netease.cloudmusic" -> NotifyUtils.dealWithCloudMusic(notification, config) //网易
            "com.tencent.qqmusic" -> NotifyUtils.dealWithQQMusic(notification, config) //QQ音乐
            "com.kugou.android.lite" -> NotifyUtils.dealWithKuGouLite(notification, config) //酷狗
            "cn.kuwo.player" -> NotifyUtils.dealWithKuWo(config, notification) // 酷我
            "com.kugou.android" -> NotifyUtils.dealWithKuGouQMusic(notification, config) //酷狗
            "cmccwm.mobilemusic" -> NotifyUtils.dealWithMiGuMusic(notification, config) //咪咕
            "com.android.bbkmusic" -> NotifyUtils.dealWithVivo(notification, config) //vivo
            "com.kugou.viper" -> NotifyUtils.dealWithViper(notification, config)
            "com.hiby.music" -> NotifyUtils.dealWithHaiBei(notification, config) // 海倍
            "com.huawei.mediacontroller" -> NotifyUtils.dealWithHong(notification, config) //华为通知类
            "com.android.mediacenter" -> NotifyUtils.dealWithHuaWiMusic(notification, config) //华为
            "com.tencent.blackkey" -> NotifyUtils.dealWithMoo(notification, config)
            "com.oppo.music" -> NotifyUtils.dealWithOppo(notification, config) //欧珀
            "com.heytap.music" -> NotifyUtils.dealWithNewOppo(notification, config) //oppo
        }
    }
}
