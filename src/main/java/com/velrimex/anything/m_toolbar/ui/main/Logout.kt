/*
 * Logs out on the server, hides the progress popup, clears the stored session and user keys, shows
 * a toast, opens GuidActivity and finishes the calling screen.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import api.ActivationApi
import com.velrimex.anything.m_toolbar.ui.GuidActivity
import com.velrimex.anything.x_common.utils.PopupUtils
import network.ServiceLocator
import app.util.KvStore
import app.util.ToastUtils
import com.velrimex.toolbar.R

/**
 * 退出登录
 */
suspend fun logout(
    context: Context
) {
    ServiceLocator.instance.create(ActivationApi::class.java).logout()
    PopupUtils.dismissProgress()
    // These keys are cleared only after the server call, so if that call throws, the stored
    // session stays in place.
    KvStore.remove("expired_time")
    KvStore.remove("access_token")
    KvStore.remove("refresh_token")
    KvStore.remove("username")
    KvStore.remove("testWidth")
    KvStore.remove("userInfo")
    KvStore.remove("userId")
    ToastUtils.showShortToastRes(R.string.b_toolbar_is_logout)
    context.startActivity(Intent(context, GuidActivity::class.java))
    (context as Activity).finish()
}
