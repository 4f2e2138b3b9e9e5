/*
 * Runs sure then dismiss, each only when non-null; both null does nothing.
 */
package com.velrimex.x_compose.dialog

class MessageDialogSureOrDismiss(
    private val onSure: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onSure?.invoke()
        onDismiss?.invoke()
    }
}
