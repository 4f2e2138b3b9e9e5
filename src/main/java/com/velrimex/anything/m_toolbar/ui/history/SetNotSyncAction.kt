/*
 * Callable action that tells the history view model to mark its selected entry as not synced.
 */
package com.velrimex.anything.m_toolbar.ui.history

class SetNotSyncAction(private val historyVm: HistoryViewModel) : () -> Unit {

    override fun invoke() {
        historyVm.apply {
            setNotSync(selectedIndex)
        }
    }
}
