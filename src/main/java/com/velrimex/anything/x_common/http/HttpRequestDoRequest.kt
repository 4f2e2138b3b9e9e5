/*
 * Runs one suspend request between optional hooks: onStart first, then request, then onFinally
 * once the try is entered, including after errors and cancellation. A CodeException from the
 * request goes to onError. Every other exception shows a toast chosen by its type and never
 * reaches onError, and cancellation is rethrown.
 */
package com.velrimex.anything.x_common.http

import com.google.gson.JsonSyntaxException

import app.util.ToastUtils

import java.io.IOException
import java.net.ConnectException

import kotlin.coroutines.cancellation.CancellationException
import kotlin.io.NoSuchFileException

import org.json.JSONException

import retrofit2.HttpException

suspend fun doRequest(
    onStart: (() -> Unit)? = null,
    request: suspend () -> Unit,
    onError: ((CodeException) -> Unit)? = null,
    onFinally: (() -> Unit)? = null
) {
    // onStart runs outside the try, so if it throws, neither the request nor onFinally runs.
    onStart?.invoke()
    try {
        request()
    } catch (e: CancellationException) {
        // A cancelled scope (a cleared ViewModel) is no failure: let the cancellation go on.
        throw e
    } catch (e: Exception) {
        // Order matters: ConnectException and NoSuchFileException must be tested before the
        // broader IOException.
        when (e) {
            is CodeException -> {
                // With no onError passed, a CodeException is dropped with no toast at all.
                onError?.invoke(e)
            }
            is ConnectException -> {
                ToastUtils.showShortToast("网络连接失败")
            }
            is HttpException -> {
                // Codes 404 and 500 get the same short toast as ConnectException. Any other HTTP
                // status, such as 401, gets a long toast that includes the code.
                when (e.code()) {
                    404 -> {
                        ToastUtils.showShortToast("网络连接失败")
                    }
                    500 -> {
                        ToastUtils.showShortToast("网络连接失败")
                    }
                    else -> {
                        ToastUtils.showLongToast("网络连接失败，错误码: ${e.code()}")
                    }
                }
            }
            is NoSuchFileException -> {
                ToastUtils.showShortToast("文件不存在")
            }
            is IOException -> {
                ToastUtils.showShortToast("网络连接失败")
            }
            is JSONException -> {
                ToastUtils.showShortToast("数据错误")
            }
            is JsonSyntaxException -> {
                ToastUtils.showShortToast("数据错误")
            }
            else -> {
                ToastUtils.showShortToast("未知错误")
            }
        }
    } finally {
        onFinally?.invoke()
    }
}
