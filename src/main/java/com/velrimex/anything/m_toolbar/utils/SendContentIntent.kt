/*
 * Fires the notification's content PendingIntent whenever this no-argument function is invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

class SendContentIntent(val notification: Notification) : ()-> Unit{
    override fun invoke() {
        notification.contentIntent.send()
    }

}
