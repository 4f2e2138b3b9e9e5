/*
 * Runs the optional sure callback if set, then always calls dismiss.
 */
package com.velrimex.x_compose.dialog

class MessageDialogSure(
    private val onSure: (() -> Unit)?,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSure?.invoke()
        onDismiss()
    }

}
