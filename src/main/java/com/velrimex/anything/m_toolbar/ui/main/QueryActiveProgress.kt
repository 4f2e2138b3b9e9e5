/*
 * A callback that shows a loading progress popup with the held context, doing nothing when the
 * context is null.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

class QueryActiveProgress constructor(private val context: Context?) : () -> Unit {
    override fun invoke() {
        context?.let { ctx -> PopupUtils.showProgress(ctx, R.string.b_toolbar_loading) }
    }
}
