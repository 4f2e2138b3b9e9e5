/*
 * Wraps a no-argument callback as a function object that runs it.
 */
package com.velrimex.anything.m_user.ui

/**
 * 页面跳转
 */
class ToNextAction(private val toNext: () -> Unit) : () -> Unit {
    override fun invoke() {
        toNext()
    }
}
