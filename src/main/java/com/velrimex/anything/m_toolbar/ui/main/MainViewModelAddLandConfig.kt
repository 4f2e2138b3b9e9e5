/*
 * Saves a config built by MusicConfig.newLandConfig(false, false), then opens ConfigActivity with
 * the new row id as the "configId" extra.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import android.content.Intent
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity

/**
 * 添加横屏配置
 */
suspend fun MainViewModel.addLandConfig(context: Context?) {
    var config = MusicConfig.newLandConfig(false, false)
    var id = BarApp.DB.configDao().insertAndReturnId(config)
    // With a null context the row is still inserted, but no editor opens.
    context?.apply {
        val intent = Intent(this, ConfigActivity::class.java)
        intent.putExtra("configId", id)
        startActivity(intent)
    }
}
