package com.velrimex.anything.m_toolbar.ui.main

import api.ApiService
import com.velrimex.anything.x_common.bean.result
import network.ServiceLocator

/**
 * Fills shareContent and lastCode from the "toolbar_wechat_service" lookup; both keep their old
 * values when result() yields null.
 */
internal suspend fun MainViewModel.loadWechatService() {
    // Lazily create the shared service locator
    if (ServiceLocator.instance == null) {
        // The second null check inside the lock keeps two racing callers from each creating a
        // ServiceLocator.
        synchronized(ServiceLocator::class.java) {
            if (ServiceLocator.instance == null) {
                ServiceLocator.instance = ServiceLocator()
            }
        }
    }
    val response = ServiceLocator.instance!!.create(ApiService::class.java).lookup("toolbar_wechat_service")
    response.result()?.let {
        shareContent.value = it.content
        lastCode = it.comment
    }
}
