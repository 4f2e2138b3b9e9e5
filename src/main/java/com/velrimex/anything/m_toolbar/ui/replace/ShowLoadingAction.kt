/*
 * Shows the loading progress popup before the song-list request; with a null context nothing is
 * shown.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

class ShowLoadingAction(private val context: Context?) : () -> Unit {
    override fun invoke() {
        context?.let {
            PopupUtils.showProgress(it, R.string.b_toolbar_loading)
        }
    }
}
