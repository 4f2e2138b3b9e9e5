package com.velrimex.anything.m_main.bean

/**
 * @Description: app更新信息类
 */

data class AppUpdate(
        /** 应用名称 */
        var appName: String? = null,
        /** 新版本号 */
        var version: String? = null,
        /** 更新内容 */
        var updateContent: String? = null,
        /** 下载链接 */
        var apkUrl: String? = null,
        /** 是否强制更新 */
        var forceUpdate: Boolean = false,
        /** 是否是重大更新 */
        var importUpdate: Boolean = false
)
