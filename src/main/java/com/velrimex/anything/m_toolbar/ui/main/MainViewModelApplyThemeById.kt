package com.velrimex.anything.m_toolbar.ui.main

import api.ApiService
import network.ServiceLocator

/**
 * 根据云端配置id远程应用主题
 */
suspend fun MainViewModel.applyThemeById(id: Int) {
    val locator = ServiceLocator.instance
    locator.create(ApiService::class.java).applyTheme(id)
}
