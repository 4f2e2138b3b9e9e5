package com.velrimex.anything.m_toolbar.ui.history

import kotlin.jvm.functions.Function0

/**
 * Marks the currently selected history entry as not synced.
 */
class SetNotSyncAction(private val historyVm: HistoryViewModel) : Function0<Unit> {

    override fun invoke() {
        historyVm.apply {
            setNotSync(selectedIndex)
        }
    }
}
