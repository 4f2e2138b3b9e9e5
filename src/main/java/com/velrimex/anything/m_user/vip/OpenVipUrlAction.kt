/*
 * Click handler that opens one of the view model's payInfo URLs in an external app through an
 * ACTION_VIEW intent. The plan index in checkedId picks the URL: 0 gives monthUrl, 1 gives yearUrl
 * and 2 gives maxUrl, and any other value does nothing. An empty URL shows a failure toast
 * instead. Any exception while parsing or launching is caught and shown in a toast together with
 * its text.
 */
package com.velrimex.anything.m_user.vip

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import app.util.AppContextHolder
import app.util.ToastUtils
import com.velrimex.anything.x_common.R

class OpenVipUrlAction(private val vipVm: VipViewModel, private val checkedId: MutableState<Int>) :
    () -> Unit {
    /**
     * Reads checkedId and payInfo each time it is called, so it acts on the latest selection and
     * data.
     */
    override fun invoke() {
        /**
         * 统一采用外部浏览器打开的方式
         */
        when (checkedId.value) {
            0 -> {
                val monthUrl = vipVm.payInfo.value.monthUrl
                try {
                    // TextUtils.isEmpty is true for both null and "", so no Intent is built in
                    // either case.
                    if (TextUtils.isEmpty(monthUrl)) {
                        ToastUtils.showShortToastRes(R.string.x_common_toast_url_failed)
                    } else {
                        val uri = Uri.parse(monthUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // The context below need not be an Activity, and starting an activity from
                        // a non-Activity context requires this flag.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        AppContextHolder.context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Catches failures such as ActivityNotFoundException when no app handles the
                    // URI, and adds the exception text after the localized message.
                    ToastUtils.showShortToast("${AppContextHolder.context.getString(R.string.x_common_toast_url_jump_failed)} error: $e")
                }
            }

            1 -> {
                val yearUrl = vipVm.payInfo.value.yearUrl
                try {
                    if (TextUtils.isEmpty(yearUrl)) {
                        ToastUtils.showShortToastRes(R.string.x_common_toast_url_failed)
                    } else {
                        val uri = Uri.parse(yearUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        AppContextHolder.context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShortToast("${AppContextHolder.context.getString(R.string.x_common_toast_url_jump_failed)} error: $e")
                }
            }

            2 -> {
                val maxUrl = vipVm.payInfo.value.maxUrl
                try {
                    if (TextUtils.isEmpty(maxUrl)) {
                        ToastUtils.showShortToastRes(R.string.x_common_toast_url_failed)
                    } else {
                        val uri = Uri.parse(maxUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        AppContextHolder.context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    ToastUtils.showShortToast("${AppContextHolder.context.getString(R.string.x_common_toast_url_jump_failed)} error: $e")
                }
            }
        }
    }

}
