package com.velrimex.anything.m_toolbar.ui.music

/**
 * Wraps the reset flag as a plain function so it can be passed straight to a click handler.
 */
class ShowResetAction(private val musicVm: MusicSetViewModel) : () -> Unit {
    override fun invoke() {
        // Only raises the flag; this class never clears it.
        musicVm.showReset.value = true
    }
}
