/*
 * Removes a stored config by id, reloads all entries into the view model, then shows a success
 * toast.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.toolbar.R

suspend fun deleteConfig(configId: Long, model: MainViewModel) {
    BarApp.DB.configDao().deleteById(configId)
    model.queryAll()
    ToastUtils.showShortToastRes(R.string.b_toolbar_delete_success)
}
