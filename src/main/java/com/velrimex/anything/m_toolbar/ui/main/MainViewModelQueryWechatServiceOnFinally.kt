/*
 * Parameterless callback object that holds no state and dismisses the shared progress popup when
 * invoked.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

object MainViewModelQueryWechatServiceOnFinally : () -> Unit {
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
