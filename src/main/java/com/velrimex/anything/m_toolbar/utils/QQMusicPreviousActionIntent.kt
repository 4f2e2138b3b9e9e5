/*
 * Callback that sends the given notification action's pending intent when invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

internal class QQMusicPreviousActionIntent(private val action: Notification.Action) : () -> Unit {
    override fun invoke() {
        action.actionIntent.send()
    }
}
