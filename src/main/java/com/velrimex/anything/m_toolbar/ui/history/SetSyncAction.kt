/*
 * Callable action that hands the selected lyric to setSync only when its status is 3, and
 * otherwise shows a long toast.
 */
package com.velrimex.anything.m_toolbar.ui.history

import com.velrimex.toolbar.R

import app.util.ToastUtils

class SetSyncAction(private val historyVm: HistoryViewModel) : () -> Unit {

    override fun invoke() {
        historyVm.apply {
            lyrics[selectedIndex].run {
                // 状态 3：已替换
                if(this.status != 3) {
                    ToastUtils.showLongToastRes(R.string.b_toolbar_cant_sign)
                    // Because run is inline, this return exits invoke itself, so setSync is never
                    // reached for such a lyric.
                    return
                }
                setSync(this)
            }
        }
    }
}
