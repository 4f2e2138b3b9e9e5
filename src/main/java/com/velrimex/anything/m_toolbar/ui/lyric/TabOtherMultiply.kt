package com.velrimex.anything.m_toolbar.ui.lyric

/**
 * Inverse of TabOtherDivide. For example, 2 becomes 0.4.
 */
object TabOtherMultiply : (Float) -> Float {
    override fun invoke(index: Float): Float {
        return index * .2f
    }
}
