package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LyricItemContent(
    private val lastIndex: Int,
    private val historyVm: HistoryViewModel,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) = run {
        // Reaching the last item during composition requests the next page; recomposing that item
        // may request it again.
        if (lastIndex == index) historyVm.queryHistory(1)
        // Index must be within lyrics; lastIndex is captured when the list content is built.
        LyricItem(historyVm, index, historyVm.lyrics[index])
    }
}
