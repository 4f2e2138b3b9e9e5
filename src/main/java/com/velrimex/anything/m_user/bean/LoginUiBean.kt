/*
 * Login screen settings read from JSON by `LoginActivity`; `@Immutable` marks it stable for
 * Compose.
 */
package com.velrimex.anything.m_user.bean

import androidx.compose.runtime.Immutable

@Immutable
data class LoginUiBean(
    val logoId: Int,
    val abbrStr: String,
    val appName: String,
    val userAgreeUrl: String,
    val privateUrl: String,
    val nextClass: String,
)
