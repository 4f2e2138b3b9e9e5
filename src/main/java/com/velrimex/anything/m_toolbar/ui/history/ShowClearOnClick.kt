package com.velrimex.anything.m_toolbar.ui.history

/**
 * Only sets the showClear flag; showClearDialog reacts to it and asks before the history is
 * cleared.
 */
class ShowClearOnClick(private val historyVm: HistoryViewModel) : () -> Unit {
    /**
     * Repeated clicks just set true again; nothing here resets the flag.
     */
    override fun invoke() = run { historyVm.showClear.value = true }
}
