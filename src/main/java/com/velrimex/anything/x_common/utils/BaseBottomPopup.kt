/*
 * Bottom popup base that removes its PopupUtils registry entry, keyed by its tag, when dismissed.
 */
package com.velrimex.anything.x_common.utils

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView

open class BaseBottomPopup : BottomPopupView {

    constructor(context: Context) : super(context)

    override fun onDismiss() {
        tag?.let { PopupUtils.remove(it.toString()) }
    }
}
