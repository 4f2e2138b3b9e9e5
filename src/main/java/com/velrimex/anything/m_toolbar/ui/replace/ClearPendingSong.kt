/*
 * Passed last to replace's request; clears the pending song and hides the progress popup.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import com.velrimex.anything.x_common.utils.PopupUtils

class ClearPendingSong(private val model: ReplaceViewModel) : () -> Unit {
    override fun invoke() {
        model.pendingSong.value = null
        PopupUtils.dismissProgress()
    }
}
