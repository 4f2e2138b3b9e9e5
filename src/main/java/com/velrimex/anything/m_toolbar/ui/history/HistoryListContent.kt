/*
 * Composable that shows the view model's lyrics as a vertical list with 15.dp between items,
 * passing the list body to LazyColumnContent along with the last valid index.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class HistoryListContent(private val historyVm: HistoryViewModel) {
    @Composable
    operator fun invoke() = run {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            content = LazyColumnContent(historyVm, historyVm.lyrics.lastIndex)
        )
    }
}
