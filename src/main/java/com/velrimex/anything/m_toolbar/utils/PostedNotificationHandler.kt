/*
 * Handles a notification posted by a music app. With no config it stops at once. With both record
 * and lyric off it clears the record view and lyrics. Otherwise it tries the shared media-session
 * path first, then picks a per-app handler by package name.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification
import kotlinx.coroutines.coroutineScope

internal class PostedNotificationHandler(
    private val packageName: String,
    private val notification: Notification,
) {
    suspend operator fun invoke() {
        // A null config ignores the notification and leaves existing views as they are.
        val config = NotifyUtils.getUseConfig() ?: return
        if (!config.isRecord && !config.isLyric) {
            MusicFloatUtils.removeRecordView()
            LyricUtils.removeLyric()
            return
        }
        // This runs only with a session manager and a session token in the extras; a true result
        // from doMedia skips the per-app handlers.
        if (NotifyUtils.mediaSessionManager != null && notification.extras.containsKey(Notification.EXTRA_MEDIA_SESSION) &&
            NotifyUtils.doMedia(packageName, notification, config)
        ) return

        // Any package not listed here is ignored.
        when (packageName) {
            "com.netease.cloudmusic" -> DealWithCloudMusic(notification, config).dealWithCloudMusic() //网易
            "com.tencent.qqmusic" -> handleQqMusicNotification(notification, config) //QQ音乐
            "com.kugou.android.lite" -> dealWithKuGouLite(notification, config) //酷狗
            "cn.kuwo.player" -> dealWithKuWo(config, notification) // 酷我
            "com.kugou.android" -> dealWithKuGouQMusic(notification, config) //酷狗
            "cmccwm.mobilemusic" -> MiGuMusicHandler(notification, config).run() //咪咕
            "com.android.bbkmusic" -> dealWithVivoNotification(notification, config) //vivo
            "com.hiby.music" -> DealWithHaiBei(notification, config).dealWithHaiBei() // 海倍
            "com.huawei.mediacontroller" -> coroutineScope { DealWithHong(notification, config)(this) } //华为通知类
            "com.android.mediacenter" -> coroutineScope { dealWithHuaWeiMusic2(notification, config) } //华为
            "com.tencent.blackkey" -> coroutineScope { DealWithMooAction(notification, config)(this) }
            "com.oppo.music" -> dealWithOppo(notification, config) //欧珀
            "com.heytap.music" -> NotifyUtils.dealWithNewOppo(notification, config) //oppo
        }
    }
}
