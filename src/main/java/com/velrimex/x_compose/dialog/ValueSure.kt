/*
 * Invokes the sure callback if set; otherwise does nothing.
 */
package com.velrimex.x_compose.dialog

class ValueSure(
    private val onSure: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onSure?.invoke()
    }
}
