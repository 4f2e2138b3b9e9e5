/*
 * Closes the progress popup via PopupUtils, with no state and no arguments.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

object MainViewModelUploadConfigOnFinally : () -> Unit {
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
