/*
 * Runs the optional cancel callback if set, then always calls dismiss.
 */
package com.velrimex.x_compose.dialog

class MessageDialogCancel(
    private val onCancel: (() -> Unit)?,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel?.invoke()
        onDismiss()
    }

}
