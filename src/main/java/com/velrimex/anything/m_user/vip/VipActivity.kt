/*
 * Shows the VIP purchase screen. It styles the status bar, hosts the Compose VipPage inside
 * AppTheme, then loads the screen's state from the JSON "vipUi" intent extra into VipViewModel and
 * asks it to query payment info. A missing or unparseable extra shows a toast and closes the
 * activity.
 */
package com.velrimex.anything.m_user.vip

import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_user.R
import com.velrimex.anything.m_user.bean.VipUiBean
import com.velrimex.anything.x_common.utils.PopupUtils
import com.velrimex.x_compose.theme.AppTheme
import com.gyf.immersionbar.ImmersionBar
import app.util.ToastUtils

class VipActivity : AppCompatActivity() {

    private val viewModel by viewModels<VipViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors the status bar like the page background with light font; init() comes last so the
        // settings above are applied.
        ImmersionBar.with(this).apply {
            barParams.statusBarColor = ContextCompat.getColor(this@VipActivity, R.color.m_user_vip_bg_color)
            statusBarDarkFont(false)
            barParams.flymeOSStatusBarFontColor = Color.parseColor("#ffffffff")
            init()
        }
        setContent {
            AppTheme {
                // VipPage's trailing lambda closes the activity.
                VipPage {
                    finish()
                }
            }
        }
        if (intent != null && intent.hasExtra("vipUi")) {
            try {
                // uiState is set before queryPayInfo, so the query sees the parsed bean; an
                // exception from either call lands in the catch.
                viewModel.uiState.value = JSON.parseObject(intent.getStringExtra("vipUi"), VipUiBean::class.java)
                viewModel.queryPayInfo(this)
            } catch (e: Exception) {
                ToastUtils.showLongToastRes(R.string.m_user_toast_unknown)
                finish()
            }
        } else {
            ToastUtils.showLongToastRes(R.string.m_user_toast_unknown)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any popup still open through PopupUtils so it doesn't outlive the activity.
        PopupUtils.dismiss()
    }
}
