/*
 * Opening the player: invoking this sends the notification's content intent.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

internal class KuWoContentIntentAction(
    private val notification: Notification
) : () -> Unit {
    override fun invoke() {
        notification.contentIntent.send()
    }
}
