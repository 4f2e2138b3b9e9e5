/*
 * Inserts an imported config and checks the returned row id. A positive id toasts success and
 * reloads all configs; zero or below is reported as an invalid config.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R

internal suspend fun importConfigTask(config: MusicConfig, viewModel: MainViewModel) {
    val row = BarApp.DB.configDao().insertAndReturnId(config)
    if (row > 0L) {
        ToastUtils.showShortToastRes(R.string.b_toolbar_import_success)
        viewModel.findAllConfig()
    } else {
        ToastUtils.showShortToastRes(R.string.b_toolbar_invalid_config)
    }
}
