/*
 * Unwraps a BaseData: code 200 returns data, which may still be null. Any other code throws
 * CodeException, and codes 2100 and 2200 first clear the stored login keys.
 */
@file:JvmName("BaseDataKt")

package com.velrimex.anything.x_common.bean

import com.velrimex.anything.x_common.http.CodeException

import app.util.KvStore

fun <T> BaseData<T>.result(): T? {
    when (code) {
        // 成功
        200 -> {
            return data
        }
        // 清除本地保存的登录信息
        2100, 2200 -> {
            KvStore.remove("expired_time")
            KvStore.remove("access_token")
            KvStore.remove("refresh_token")
            KvStore.remove("username")
            KvStore.remove("testWidth")
            KvStore.remove("userInfo")
            KvStore.remove("userId")
        }
    }
    throw CodeException(code, msg)
}
