package com.velrimex.anything.m_toolbar.ui.history

import app.util.ToastUtils
import com.velrimex.toolbar.R

/**
 * Hands the selected entry's lyrics to lookLyrics, or shows a toast when there are none.
 */
class HistorySelectDialogLyricsAction(
    private val historyVm: HistoryViewModel
) : () -> Unit {
    override fun invoke() {
        val lyric = historyVm.lyrics[historyVm.selectedIndex].lyrics
        if (lyric.isNullOrEmpty()) {
            ToastUtils.showShortToastRes(R.string.b_toolbar_no_lyric)
        } else {
            historyVm.lookLyrics.value = lyric
        }
        // The selection is cleared in both branches.
        historyVm.selectedIndex = -1
    }
}
