/*
 * Click handler that first sets the loading flag and then calls queryHistory(0).
 */
package com.velrimex.anything.m_toolbar.ui.history

class RefreshOnClick(private val historyVm: HistoryViewModel) : () -> Unit {
    override fun invoke() = run {
        historyVm.setLoading(true)
        historyVm.queryHistory(0)
    }
}
