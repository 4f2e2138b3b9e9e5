/*
 * Copies the selected cloud config's extra JSON into a new local MusicConfig row. A toast reports
 * success or failure, and cloudConfig is cleared either way.
 */
package com.velrimex.anything.m_toolbar.ui.main

import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.toolbar.R

/**
 * 应用主题
 */
suspend fun MainViewModel.applyTheme() {
    try {
        var config = JSON.parseObject(
            getSelectedConfig()!!.extra,
            MusicConfig::class.java
        )!!.also {
            // Nulling id keeps the id stored in the JSON out of the insert.
            it.id = null
            it.status = 0
            it.isRecord = true
            it.isLyric = true
            it.name = "【主题】${it.name}"
        }
        BarApp.DB.configDao().insertAndReturnId(config)
        ToastUtils.showLongToastRes(R.string.b_toolbar_config_success)
    } catch (t: Exception) {
        ToastUtils.showShortToastRes(R.string.b_toolbar_config_failed)
    } finally {
        cloudConfig.value = null
    }
}
