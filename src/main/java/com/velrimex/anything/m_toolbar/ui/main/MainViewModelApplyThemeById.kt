package com.velrimex.anything.m_toolbar.ui.main

import cloud.ApiService
import service.ServiceLocator

/**
 * 根据云端配置id远程应用主题
 */
suspend fun MainViewModel.applyThemeById(id: Int) {
    // lazily create the shared service locator
    if (ServiceLocator.instance == null) {
        // The second null check inside the lock stops two callers from both creating a locator.
        synchronized(ServiceLocator::class.java) {
            if (ServiceLocator.instance == null) {
                ServiceLocator.instance = ServiceLocator()
            }
        }
    }
    // Non-null here because the block above always assigns it.
    val locator = ServiceLocator.instance!!
    locator.create(ApiService::class.java).applyTheme(id)
}
