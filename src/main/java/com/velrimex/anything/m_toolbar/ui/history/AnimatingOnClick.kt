package com.velrimex.anything.m_toolbar.ui.history

/**
 * Only sets the animating flag; whatever reacts to it elsewhere performs the actual deletion or
 * animation.
 */
class AnimatingOnClick(private val historyVm: HistoryViewModel) : () -> Unit {
    override fun invoke() = run { historyVm.animating.value = true }
}
