/*
 * Launches the activity named by the UI bean's nextClass and finishes the current one; a missing
 * class, a non-Activity context or any other exception is printed and reported with a short toast.
 */
package com.velrimex.anything.m_user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.util.ToastUtils

import com.velrimex.anything.m_user.R
import com.velrimex.anything.m_user.bean.LoginUiBean

/**
 * 启动页面
 */
class StartNextActivity(
    private val loginVm: LoginViewModel,
    private val context: Context,
    private val loginUiBean: LoginUiBean
) : () -> Unit {
    override fun invoke() {
        val nextClass = loginUiBean.nextClass
        try {
            // The class is looked up by name at run time.
            context.startActivity(Intent(context, Class.forName(nextClass)))
            (context as Activity).finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShortToastRes(R.string.m_user_toast_unknown)
        }
    }
}
