/*
 * Builds a callback that clears the view model's cloud config and, when a context is given, shows
 * a loading progress popup.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.toolbar.R

fun deleteCloudProgress(
    model: MainViewModel,
    context: Context?
): () -> Unit = {
    model.cloudConfig.value = null
    context?.let {
        // With a null context, only the config is cleared.
        PopupUtils.showProgress(it, R.string.b_toolbar_loading)
    }
}
