/*
 * Invoking sends the notification's content intent, which starts whatever that PendingIntent
 * targets.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

internal class KuGouQMusicClickNotification(private val notification: Notification) :
    () -> Unit {
    override fun invoke() {
        notification.contentIntent.send()
    }
}
