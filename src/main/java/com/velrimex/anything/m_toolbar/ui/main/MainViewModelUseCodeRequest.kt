/*
 * Extension on MainViewModel that sends an activation request with a code, then stores the
 * returned vipTime on the user and saves the user locally.
 */
package com.velrimex.anything.m_toolbar.ui.main

import api.ActivationApi
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_user.bean.User
import com.velrimex.anything.x_common.bean.BaseData
import com.velrimex.anything.x_common.bean.result
import network.ServiceLocator
import app.util.KvStore
import app.util.ToastUtils
import com.velrimex.toolbar.R
import java.util.HashMap

suspend fun MainViewModel.useCode2(code: String) {
    //激活
    val map = HashMap<String, String>()
    map["appCode"] = "toolbar"
    map["activeCode"] = code
    // The block runs only when result() gives a non-null value, which becomes the user's vipTime.
    ServiceLocator.instance.create(ActivationApi::class.java)
        .activate(map)
        .result()?.let {
            ToastUtils.showShortToastRes(R.string.b_toolbar_active_success)
            //是否可以添加view
            KvStore.putBoolean("testWidth", true)
            // copy keeps the other user fields; setUser runs before the JSON save below, which
            // reads getUser() again.
            getUser().copy(vipTime = it).apply { setUser(this) }
            //直接改为最大
            lyricCount.value = Int.MAX_VALUE
            KvStore.putString("userInfo", JSON.toJSONString(getUser()))
        }
}
