/*
 * Renames the selected config and reloads the view model's config list, with a toast for success
 * or failure. The finally block always clears the edit-name flag and the selection, even when the
 * update throws.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.toolbar.R

internal suspend fun editConfigTask(viewModel: MainViewModel, text: String) {
    try {
        val config = BarApp.DB.configDao()
        // With no selected config, the id falls back to 0.
        config.updateName(viewModel.musicConfig?.id ?: 0L, text)
        ToastUtils.showShortToastRes(R.string.b_toolbar_edit_success)
        viewModel.musicConfigs.value = BarApp.DB.configDao().getAll()
    } catch (e: Exception) {
        ToastUtils.showShortToastRes(R.string.b_toolbar_edit_failed)
    } finally {
        viewModel.showEditName = false
        viewModel.musicConfig = null
    }
}
