/*
 * Queries ActivationApi with the app code and, for a positive vipTime, stores a true "testWidth"
 * flag, then reports that time through onUpdate.
 */
package com.velrimex.anything.m_user.utils

import api.ActivationApi
import app.util.KvStore

import com.velrimex.anything.m_user.bean.PayUrlInfo
import com.velrimex.anything.x_common.bean.result

import network.ServiceLocator

suspend fun queryVip1(
    appCode: String,
    onUpdate: ((Long) -> Unit)?,
) {
    val apiService = ServiceLocator.instance.create(ActivationApi::class.java)
    // A null result or a vipTime of zero or below skips both the flag and onUpdate.
    apiService.queryPayUrl(appCode).result()?.let { payUrlInfo: PayUrlInfo ->
        if (payUrlInfo.vipTime > 0L) {
            //会员已购买成功
            KvStore.putBoolean("testWidth", true)
            onUpdate?.invoke(payUrlInfo.vipTime)
        }
    }
}
