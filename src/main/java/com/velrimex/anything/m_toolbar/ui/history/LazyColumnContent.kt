/*
 * Builds the history list body: an empty-state item when there are no lyrics, one row per lyric,
 * and a 10.dp full-width spacer at the end.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LazyColumnContent(
    private val historyVm: HistoryViewModel,
    private val lastIndex: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) = lazyListScope.run {
        // The empty-state item is added alongside the items call below, which adds no rows when
        // the size is 0, so an empty list shows the empty text followed by the spacer.
        if (historyVm.lyrics.isEmpty()) item(content = HistoryPageLambdas.emptyHistoryTextLambda)
        // A new LyricItemContent is built for each row, and each row compares its index with the
        // lastIndex captured when this list body was created.
        items(historyVm.lyrics.size) { index -> LyricItemContent(lastIndex, historyVm)(this, index) }
        item { Spacer(Modifier.fillMaxWidth().height(10.dp)) }
    }
}
