/*
 * Fires a notification action's pending intent when invoked as a function.
 */
package com.velrimex.anything.m_toolbar.utils

import android.app.Notification

private class ToggleStartAction(
    private val action: Notification.Action
) : () -> Unit {
    override fun invoke() {
        action.actionIntent.send()
    }
}
