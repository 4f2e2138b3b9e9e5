/*
 * Callable that sends the wrapped notification's content intent each time it is invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

class MooNotificationSend(
    private val notification: Notification
) : () -> Unit {
    override fun invoke() {
        notification.contentIntent.send()
    }
}
