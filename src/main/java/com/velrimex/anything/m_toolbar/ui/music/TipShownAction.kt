package com.velrimex.anything.m_toolbar.ui.music

/**
 * Wraps the tip flag as a plain function so it can be passed straight to a click handler.
 */
class TipShownAction(private val musicVm: MusicSetViewModel) : () -> Unit {
    override fun invoke() {
        musicVm.tipShown.value = true
    }
}
