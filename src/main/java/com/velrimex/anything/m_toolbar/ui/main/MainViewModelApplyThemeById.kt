/*
 * Asks the server, through ApiService, to apply the cloud theme with the given id.
 */
package com.velrimex.anything.m_toolbar.ui.main

import api.ApiService
import network.ServiceLocator

/**
 * 根据云端配置id远程应用主题
 */
suspend fun MainViewModel.applyThemeById(id: Int) {
    ServiceLocator.instance.create(ApiService::class.java).applyTheme(id)
}
