/*
 * Holds an optional app code plus three pairs of string and drawable resource ids; every id
 * defaults to 0 when a pair is not given.
 */
package com.velrimex.anything.m_user.bean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Immutable
data class VipUiBean(
    val appCode: String? = null,
    @StringRes val stringId: Int = 0,
    @DrawableRes val iconId: Int = 0,
    @StringRes val stringIdTwo: Int = 0,
    @DrawableRes val iconIdTwo: Int = 0,
    @StringRes val stringIdThr: Int = 0,
    @DrawableRes val iconIdThr: Int = 0
)
