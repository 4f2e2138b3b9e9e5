package com.velrimex.anything.x_common.base

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.util.ToastUtils
import com.velrimex.anything.x_common.R
import com.velrimex.anything.x_common.utils.PopupUtils

import statusbar.StatusBarHelper

abstract class BaseActivity : AppCompatActivity() {

    fun finishWithUnknownError() {
        ToastUtils.showShortToastRes(R.string.x_common_unknown_error)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBar = StatusBarHelper.init(this)
        // 设置为黑色，并把同一颜色复制到 s
        statusBar.config.r = Color.parseColor("#FF000000")
        val config = statusBar.config
        config.s = config.r
        statusBar.setStatusBarDarkFont(true, 0.5f)
        statusBar.setFlag(false)
        // apply comes last so the dark font and flag settings made above take effect together.
        statusBar.apply()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any popup shown through PopupUtils is dismissed when an activity is destroyed, so it is
        // not left attached to a dead window.
        PopupUtils.dismiss()
    }
}
