package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

/**
 * Sends the notification's content intent; throws if that intent is null or cancelled.
 */
class SendContentIntentAction(private val notification: Notification) : () -> Unit {
    override fun invoke() {
        notification.contentIntent.send()
    }
}
