package com.velrimex.anything.m_toolbar.ui.history

class HistorySelectDialogResetAction(
    private val historyVm: HistoryViewModel
) : () -> Unit {
    /**
     * Passes the selection on to operationIndex; selectedIndex is left unchanged.
     */
    override fun invoke() {
        historyVm.setOperationIndex(historyVm.selectedIndex)
    }
}
