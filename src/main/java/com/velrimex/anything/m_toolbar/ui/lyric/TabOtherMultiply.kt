/*
 * Multiplies by 0.2, so 5.0 becomes 1.0, undoing TabOtherDivide.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

object TabOtherMultiply : (Float) -> Float {
    override fun invoke(value: Float): Float {
        return value * .2f
    }
}
