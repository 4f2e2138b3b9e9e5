/*
 * Starts the login screen from a JSON `LoginUiBean` in the "loginUi" intent extra. The parsed bean
 * is stored in the view model and drawn by `LoginPage` inside `AppTheme`. A missing extra, an
 * extra that fails to parse or one that parses to null calls `finishWithUnknownError` instead, and
 * no content is set.
 */
package com.velrimex.anything.m_user

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.alibaba.fastjson.JSON
import com.mob.MobSDK
import com.velrimex.anything.m_user.bean.LoginUiBean
import com.velrimex.anything.m_user.ui.LoginPage
import com.velrimex.anything.m_user.ui.LoginViewModel
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.x_compose.theme.AppTheme

class LoginActivity : BaseActivity() {

    val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the policy as granted to MobSDK on every creation, before the extra is read.
        MobSDK.submitPolicyGrantResult(
            true, null
        )
        val loginUi =
            if (intent != null && intent.hasExtra("loginUi")) {
                try {
                    JSON.parseObject(intent.getStringExtra("loginUi"), LoginUiBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: kotlin.run {
                    finishWithUnknownError()
                    null
                }
            } else {
                finishWithUnknownError()
                null
            }
        // Null here means `finishWithUnknownError` has already run, so no UI is built.
        if (loginUi != null) {
            viewModel.loginUi = loginUi
            setContent {
                AppTheme {
                    LoginPage(loginUi)
                }
            }
        }
    }
}
