package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

object MainViewModelUseCode4 : () -> Unit {
    /**
     * Closes the progress popup after use-code finishes.
     */
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
