/*
 * Callable that fires the notification's contentIntent each time it runs, as if the notification
 * were tapped.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

/**
 * 酷狗音乐通知栏
 */
internal class KuGouLiteSendAction(
    private val notification: Notification
) : () -> Unit {

    override fun invoke() {
        notification.contentIntent.send()
    }

}
