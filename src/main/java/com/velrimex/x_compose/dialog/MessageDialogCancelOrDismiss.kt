/*
 * Runs cancel then dismiss, each only when non-null; both null does nothing.
 */
package com.velrimex.x_compose.dialog

class MessageDialogCancelOrDismiss(
    private val onCancel: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onCancel?.invoke()
        onDismiss?.invoke()
    }
}
