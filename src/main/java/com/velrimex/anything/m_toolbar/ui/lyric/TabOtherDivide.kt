/*
 * Divides a value by 0.2, so 1.0 becomes 5.0.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

object TabOtherDivide : (Float) -> Float {
    override fun invoke(value: Float): Float {
        return value / .2f
    }
}
