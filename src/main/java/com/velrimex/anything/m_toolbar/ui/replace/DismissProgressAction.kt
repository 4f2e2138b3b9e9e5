/*
 * Hides the progress popup; queryLyricList passes it last to its request.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import com.velrimex.anything.x_common.utils.PopupUtils

object DismissProgressAction : () -> Unit {
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
