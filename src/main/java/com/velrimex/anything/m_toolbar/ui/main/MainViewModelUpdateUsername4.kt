package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

/**
 * Completion callback for the username update; hides the progress popup.
 */
object MainViewModelUpdateUsername4 : () -> Unit {
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
