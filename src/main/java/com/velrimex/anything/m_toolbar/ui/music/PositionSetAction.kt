/*
 * Implements a no-argument function type whose invoke does nothing.
 */
package com.velrimex.anything.m_toolbar.ui.music

class PositionSetAction : () -> Unit {
    override fun invoke() {

    }

}
