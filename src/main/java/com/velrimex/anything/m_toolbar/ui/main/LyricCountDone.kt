/*
 * A callback that does nothing when invoked.
 */
package com.velrimex.anything.m_toolbar.ui.main

object LyricCountDone : () -> Unit {
    override fun invoke() {
    }
}
