/*
 * Renames the user on the server, then mirrors the change in the held user and persists it as JSON
 * under "userInfo".
 */
package com.velrimex.anything.m_toolbar.ui.main

import api.ActivationApi
import com.alibaba.fastjson.JSON
import com.velrimex.anything.x_common.bean.result
import com.velrimex.toolbar.R
import network.ServiceLocator
import app.util.KvStore
import app.util.ToastUtils

internal suspend fun MainViewModel.updateUsernameTo(name: String) {
    ServiceLocator.instance.create(ActivationApi::class.java).updateUsername(name).result()
    ToastUtils.showShortToastRes(R.string.b_toolbar_modify_success)
    // setUser must run first so that the JSON written below already holds the new name.
    setUser(getUser().copy(username = name))
    KvStore.putString("userInfo", JSON.toJSONString(getUser()))
}
