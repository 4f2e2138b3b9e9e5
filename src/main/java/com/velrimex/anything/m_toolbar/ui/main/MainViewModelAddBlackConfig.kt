/*
 * Creates a config from MusicConfig.newBlackConfig(), saves it, and opens ConfigActivity on the
 * saved row.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import android.content.Intent
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.ui.config.ConfigActivity

/**
 * 添加黑名单配置
 */
suspend fun MainViewModel.addBlackConfig(context: Context?) {
    var config = MusicConfig.newBlackConfig()
    // Overrides the factory's type with 4 before saving.
    config.type = 4
    var id = BarApp.DB.configDao().insertAndReturnId(config)
    // A null context still leaves the row saved, just unopened.
    context?.apply {
        val intent = Intent(this, ConfigActivity::class.java)
        intent.putExtra("configId", id)
        startActivity(intent)
    }
}
