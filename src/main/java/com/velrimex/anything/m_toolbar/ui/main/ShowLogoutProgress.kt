/*
 * Returns a callback that shows a progress popup with the logout loading text for the given
 * context.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

fun showLogoutProgress(
    context: Context
): () -> Unit = {
    PopupUtils.showProgress(context, R.string.b_toolbar_loading_logout)
}
