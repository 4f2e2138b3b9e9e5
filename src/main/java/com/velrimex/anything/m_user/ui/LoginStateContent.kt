/*
 * Chooses the form to draw for each LoginState and hands the shared view model to every form; only
 * the login form also receives a StartNextActivity callback.
 */
package com.velrimex.anything.m_user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.velrimex.anything.m_user.bean.LoginState
import com.velrimex.anything.m_user.bean.LoginUiBean

/**
 * 页面内容
 */
class LoginStateContent(
    private val loginVm: LoginViewModel,
    private val loginUiBean: LoginUiBean
) {

    @Composable
    operator fun invoke(loginState: LoginState) {
        when (loginState) {
            LoginState.LOGIN -> {
                // The context is read during composition so the callback can later start and
                // finish the hosting activity.
                val context = LocalContext.current
                LoginForm(StartNextActivity(loginVm, context, loginUiBean), loginVm)
            }
            LoginState.REGISTER -> RegisterForm(loginVm)
            LoginState.PHONE -> PhoneForm(loginVm)
            LoginState.CODE -> {
                CodeForm(loginVm)
            }
            LoginState.RESET -> ResetForm(loginVm)
            else -> {}
        }
    }
}
