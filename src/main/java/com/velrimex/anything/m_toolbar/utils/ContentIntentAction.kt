/*
 * Sends the notification's content PendingIntent each time this action is invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

class ContentIntentAction(private val sbn: Notification) : () -> Unit {
    override fun invoke() {
        sbn.contentIntent.send()
    }
}
