/*
 * Carries a user id, an optional pay URL and a VIP time, each with a zero or null default.
 */
package com.velrimex.anything.m_user.bean

data class PayUrlInfo(
    val userId: Int = 0,
    val url: String? = null,
    val vipTime: Long = 0,
)
