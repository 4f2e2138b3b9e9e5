/*
 * Pay settings for one app: a price, URL and tip for each of the max, year and month options, plus
 * order URL and pay content.
 */
package com.velrimex.anything.m_user.bean

data class AppPayInfo(
    val id: Int = 0,
    val appName: String? = null,
    val appCode: String? = null,
    val maxPrice: Float = 0f,
    val yearPrice: Float = 0f,
    val monthPrice: Float = 0f,
    val maxUrl: String? = null,
    val monthUrl: String? = null,
    val yearUrl: String? = null,
    val maxTip: String? = null,
    val monthTip: String? = null,
    val yearTip: String? = null,
    val orderUrl: String? = null,
    val payContent: String? = null,
)
