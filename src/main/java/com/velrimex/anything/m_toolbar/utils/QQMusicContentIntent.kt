/*
 * Callback that sends the wrapped notification's content intent when invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

internal class QQMusicContentIntent(private val notification: Notification) : () -> Unit {
    override fun invoke() {
        notification.contentIntent.send()
    }
}
