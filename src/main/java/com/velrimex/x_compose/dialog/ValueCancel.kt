/*
 * Invokes the cancel callback if set; otherwise does nothing.
 */
package com.velrimex.x_compose.dialog

class ValueCancel(
    private val onCancel: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onCancel?.invoke()
    }
}
