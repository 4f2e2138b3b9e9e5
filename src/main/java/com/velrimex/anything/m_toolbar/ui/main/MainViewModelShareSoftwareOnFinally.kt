/*
 * Closes whichever progress popup PopupUtils currently shows; it needs no context.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

object MainViewModelShareSoftwareOnFinally : () -> Unit {
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
