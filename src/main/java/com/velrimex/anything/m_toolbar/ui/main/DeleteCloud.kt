/*
 * Deletes a cloud entry by id on the server, shows a success toast, then has the view model query
 * themes again with true.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import network.ServiceLocator
import api.ApiService

suspend fun deleteCloud(
    cloudId: Int,
    model: MainViewModel
) {
    // If this call throws, the toast and refresh below never run.
    ServiceLocator.instance.create(ApiService::class.java).deleteCloud(cloudId).result()
    ToastUtils.showShortToastRes(R.string.b_toolbar_delete_success)
    model.queryTheme(true)

}
