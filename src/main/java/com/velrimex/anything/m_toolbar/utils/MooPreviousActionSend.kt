/*
 * Callable that sends the given notification action's pending intent on each invocation.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

class MooPreviousActionSend(
    private val action: Notification.Action
) : () -> Unit {
    override fun invoke() {
        action.actionIntent.send()
    }
}
