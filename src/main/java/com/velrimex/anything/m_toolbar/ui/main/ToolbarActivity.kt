package com.velrimex.anything.m_toolbar.ui.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_user.bean.User
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.anything.x_common.http.HttpRequest
import kotlinx.coroutines.launch

/**
 * The main screen (mainPage(): the four tabs), started by GuidActivity for a signed-in user. Its
 * MainViewModel is the one every tab gets through viewModel(). At start it restores the stored
 * user and loads what the default tab and the bottom bar show.
 */
class ToolbarActivity : BaseActivity() {

    private val mainVm: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user is restored before setContent, so the first composition already has it. With no
        // stored "userInfo", setUser is not called.
        KvStore.getString("userInfo")?.let { mainVm.setUser(JSON.parseObject(it, User::class.java)) }
        mainVm.queryBanner()
        mainVm.loadLyricCount()
        mainVm.queryUpdate(this, false)
        // Both jobs run in lifecycleScope, so they are cancelled when the activity is destroyed.
        lifecycleScope.launch { checkPermission(this@ToolbarActivity) }
        HttpRequest.doRequest(lifecycleScope, request = { checkLyricVersion() })
        setContent(content = appThemeLambda)
    }

    /** Configs are read again whenever the screen comes back, e.g. from the config editor. */
    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only the first start.
        mainVm.findAllConfig()
    }
}
