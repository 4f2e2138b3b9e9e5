package com.velrimex.anything.m_toolbar.ui.history

/**
 * Delete handler for the select dialog; it marks the selected entry for deletion.
 */
class HistorySelectDialogDeleteAction(
    private val historyVm: HistoryViewModel
) : () -> Unit {
    /**
     * Passes the selection on to deleteIndex; selectedIndex is left unchanged.
     */
    override fun invoke() {
        historyVm.setDeleteIndex(historyVm.selectedIndex)
    }
}
