package com.velrimex.anything.m_toolbar.ui.main

import api.ApiService
import com.velrimex.anything.x_common.bean.result
import network.ServiceLocator

/**
 * Fills wechatContent and wechatAccount from the "toolbar_wechat_service" lookup; both keep their
 * old values when result() yields null.
 */
internal suspend fun MainViewModel.loadWechatService() {
    // wechatContent is a state holder written through value, while wechatAccount is a plain
    // property assigned directly.
    val response = ServiceLocator.instance.create(ApiService::class.java).lookup("toolbar_wechat_service")
    response.result()?.let {
        wechatContent.value = it.content
        wechatAccount = it.comment
    }
}
