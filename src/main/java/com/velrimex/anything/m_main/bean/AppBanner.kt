package com.velrimex.anything.m_main.bean

import com.velrimex.x_compose.bean.BaseBannerBean

/**
 * One banner of the main page: type 1 opens targetUrl in the browser, any other type shows title,
 * content and the codeUrl image in a popup (type 2 offers to copy). data is the banner's image.
 */
data class AppBanner(
    val type: Int = 0,
    val targetUrl: String = "",
    val title: String? = null,
    val content: String? = null,
    val codeUrl: String? = null,
    override val data: Any? = null,
) : BaseBannerBean()
