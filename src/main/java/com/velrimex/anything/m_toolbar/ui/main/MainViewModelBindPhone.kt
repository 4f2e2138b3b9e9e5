/*
 * Binds a phone through ActivationApi. On a non-null result it updates the user's phone, saves the
 * user as JSON under "userInfo", and toasts success.
 */
package com.velrimex.anything.m_toolbar.ui.main

import api.ActivationApi
import app.util.KvStore
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import network.ServiceLocator

/**
 * 绑定手机
 */
suspend fun MainViewModel.bindPhone(phone: String) {
    var map = mutableMapOf<String, String>().apply {
        put("phone", phone)
    }
    var result = ServiceLocator.instance.create(ActivationApi::class.java).bindPhone(phone).result()
    if (result != null) {
        // The value returned by the server is stored, not the phone passed in.
        setUser(getUser().copy(phone = result))
        KvStore.putString("userInfo", JSON.toJSONString(getUser()))
        ToastUtils.showShortToastRes(R.string.b_toolbar_bind_success)
    }
}
