/*
 * Keeps the VIP page's display data and prices in two Compose states and loads prices from the
 * activation API in viewModelScope. A progress popup shows while the request runs and is dismissed
 * when it ends; if the request fails, a toast appears and the activity is closed.
 */
package com.velrimex.anything.m_user.vip

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ActivationApi
import com.velrimex.anything.m_user.R
import com.velrimex.anything.m_user.bean.AppPayInfo
import com.velrimex.anything.m_user.bean.VipUiBean
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.HttpRequest
import com.velrimex.anything.x_common.utils.PopupUtils
import network.ServiceLocator
import app.util.ToastUtils

class VipViewModel : ViewModel() {

    val uiState = mutableStateOf(VipUiBean())
    /**
     * Replaced as a whole on success; composables reading payInfo.value then recompose with the
     * new prices.
     */
    val payInfo = mutableStateOf(AppPayInfo())

    fun queryPayInfo(context: Activity) {
        // The request sends uiState's appCode under the key "code".
        HttpRequest.doRequest(
            coroutineScope = viewModelScope,
            onStart = {
                PopupUtils.showProgress(context, R.string.m_user_loading)
            },
            request = {
                // Query payment information
                val map = LinkedHashMap<String, String>()
                map["code"] = uiState.value.appCode ?: ""
                payInfo.value = ServiceLocator.instance.create(ActivationApi::class.java)
                    .getPayInfo(map).result() as AppPayInfo
            },
            onError = {
                // Payment server query failed toast
                ToastUtils.showShortToastRes(R.string.m_user_toast_query_failed)
                context.finish()
            },
            onFinally = {
                PopupUtils.dismissProgress()
            }
        )
    }
}
