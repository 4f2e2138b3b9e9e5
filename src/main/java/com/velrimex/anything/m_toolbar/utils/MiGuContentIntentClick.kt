/*
 * Callable that sends the held notification's content PendingIntent each time it is invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

class MiGuContentIntentClick(private val notification: Notification) : () -> Unit {
    override fun invoke() {
        notification.contentIntent.send()
    }
}
