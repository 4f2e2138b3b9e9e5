/*
 * Saves a config built by MusicConfig.newPortConfig(false, false) but with type 5, then opens
 * ConfigActivity on the new row id.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import android.content.Intent
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity

/**
 * 添加屏幕配置
 */
suspend fun MainViewModel.addScreenConfig(context: Context?) {
    var config = MusicConfig.newPortConfig(false, false)
    // This type change is the only difference from addPortConfig, so both start from the same
    // factory defaults.
    config.type = 5
    var id = BarApp.DB.configDao().insertAndReturnId(config)
    context?.apply {
        val intent = Intent(this, ConfigActivity::class.java)
        intent.putExtra("configId", id)
        startActivity(intent)
    }
}
