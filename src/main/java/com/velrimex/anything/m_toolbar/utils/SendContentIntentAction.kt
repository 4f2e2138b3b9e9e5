/*
 * Called as a function, it sends the notification's content intent directly.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

class SendContentIntentAction(private val notification: Notification) :()->Unit{
    override fun invoke() {
        notification.contentIntent.send()
    }
}
