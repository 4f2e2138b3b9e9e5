/*
 * Saves a config built by MusicConfig.newPortConfig(false, false), then hands its new row id to
 * ConfigActivity under "configId".
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import android.content.Intent
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity

/**
 * 添加竖屏配置
 */
suspend fun MainViewModel.addPortConfig(context: Context?) {
    var config = MusicConfig.newPortConfig(false, false)
    var id = BarApp.DB.configDao().insertAndReturnId(config)
    // The insert has already happened, so a null context only skips opening the editor.
    context?.apply {
        val intent = Intent(this, ConfigActivity::class.java)
        intent.putExtra("configId", id)
        startActivity(intent)
    }
}
