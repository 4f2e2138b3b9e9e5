/*
 * Test helpers that log an account in through ActivationApi and write the returned token, expiry
 * and user into KvStore. They then run GuidActivity until it finishes and rebuild the activity it
 * launched as a set-up ToolbarActivity. startMain calls signIn first, so the session is stored
 * before the launcher is created.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.lifecycle.ViewModelProvider
import api.ActivationApi
import app.util.KvStore
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.ui.GuidActivity
import com.velrimex.anything.m_user.bean.User
import com.velrimex.anything.x_common.bean.result
import kotlinx.coroutines.runBlocking
import network.ServiceLocator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.waitFor

/** Signs an account of the server stand-in in and stores the session as LoginViewModel does. */
fun signIn(account: String = "demo", password: String = "demo1234") {
    // runBlocking waits for the login call, and the !! fails at once if result() gives null.
    val data = runBlocking {
        ServiceLocator.instance.create(ActivationApi::class.java).login(mapOf("username" to account, "password" to password)).result()!!
    }
    KvStore.putString("access_token", data.getString("access_token"))
    // Unlike the other two keys, the expiry is encoded as a long straight through mmkv.
    KvStore.mmkv!!.encode("expired_time", data.getLong("expired_time"))
    KvStore.putString("userInfo", JSON.toJSONString(User(data.getIntValue("userId"), data.getString("username"),
        data.getString("account"), phone = data.getString("phone"))))
}

/** Starts the launcher with [account] signed in and follows it to the main screen. */
fun startMain(account: String = "demo"): ActivityController<ToolbarActivity> {
    signIn(account)
    val guid = Robolectric.buildActivity(GuidActivity::class.java).setup().get()
    waitFor { guid.isFinishing }
    // The intent GuidActivity started is reused, so ToolbarActivity gets the same extras the
    // launcher sent.
    return Robolectric.buildActivity(ToolbarActivity::class.java, shadowOf(guid).nextStartedActivity).setup()
}

/**
 * ViewModelProvider with the activity as owner returns the same MainViewModel on every read for
 * that activity.
 */
val ToolbarActivity.mainVm: MainViewModel get() = ViewModelProvider(this)[MainViewModel::class.java]
