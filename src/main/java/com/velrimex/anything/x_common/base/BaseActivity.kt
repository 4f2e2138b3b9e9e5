/*
 * Base activity that applies one ImmersionBar setup in onCreate and calls PopupUtils.dismiss when
 * the activity is destroyed. Subclasses must call super.onCreate for the bar setup to happen.
 */
package com.velrimex.anything.x_common.base

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.util.ToastUtils
import com.velrimex.anything.x_common.R
import com.velrimex.anything.x_common.utils.PopupUtils

import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Shows the shared unknown-error toast before closing the activity.
     */
    fun finishWithUnknownError() {
        ToastUtils.showShortToastRes(R.string.x_common_unknown_error)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBar = ImmersionBar.with(this)
        // 状态栏变换色设为黑色，并把同一颜色复制到导航栏变换色
        statusBar.barParams.statusBarColorTransform = Color.parseColor("#FF000000")
        val config = statusBar.barParams
        config.navigationBarColorTransform = config.statusBarColorTransform
        statusBar.statusBarDarkFont(true, 0.5f)
        // With false, the layout is not padded for the system bars, so content may extend beneath
        // them.
        statusBar.fitsSystemWindows(false)
        // init comes last so the dark font and flag settings made above take effect together.
        statusBar.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        PopupUtils.dismiss()
    }
}
