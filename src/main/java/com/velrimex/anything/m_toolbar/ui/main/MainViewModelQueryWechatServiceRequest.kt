package com.velrimex.anything.m_toolbar.ui.main

import api.ApiService
import com.velrimex.anything.x_common.bean.result
import network.ServiceLocator

/**
 * Fills shareContent and lastCode from the "toolbar_wechat_service" lookup; both keep their old
 * values when result() yields null.
 */
internal suspend fun MainViewModel.loadWechatService() {
    val response = ServiceLocator.instance.create(ApiService::class.java).lookup("toolbar_wechat_service")
    response.result()?.let {
        shareContent.value = it.content
        lastCode = it.comment
    }
}
