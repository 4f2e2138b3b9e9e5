package com.velrimex.anything.m_user.bean

import androidx.compose.runtime.Immutable

/**
 * 用户信息
 *
 */
@Immutable
data class User(
    val userId: Int = -1,
    var username: String? = null,
    var account: String? = null,
    var avatar: String? = null,
    var vipTime: Long = 0,
    var phone: String? = null
)
