/*
 * Dismisses the progress popup through PopupUtils; invoking it takes no arguments.
 */
package com.velrimex.anything.m_toolbar.ui.main

import com.velrimex.anything.x_common.utils.PopupUtils

object MainViewModelUpdateUsernameOnFinally : () -> Unit {
    override fun invoke() {
        PopupUtils.dismissProgress()
    }
}
