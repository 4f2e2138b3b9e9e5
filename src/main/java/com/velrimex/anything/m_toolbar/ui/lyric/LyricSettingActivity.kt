/*
 * Hosts the lyric settings screen. It draws the Compose page, loads the MusicConfig named by the
 * "configId" extra, and seeds LyricSetViewModel with it. Screen orientation follows the config's
 * isLand flag. A sample lyric and random lines are previewed in setting mode. The view model keeps
 * the result launcher, so the page can start an activity whose OK result becomes the lyric
 * animation.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R
import com.velrimex.x_compose.theme.AppTheme
import app.util.ToastUtils

class LyricSettingActivity : BaseActivity() {
    //================================================= 页面属性 =================================================
    // 页面ViewModel
    private val viewModelLazy = viewModels<LyricSetViewModel>()
    internal val lyricVm: LyricSetViewModel
        get() = viewModelLazy.value

    //================================================= 页面生命周期 =================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                showLyricSettingPage(onBack = { onBackPressed() })
            }
        }

        // setContent has already run, so a missing configId or an unknown id still finishes the
        // page after the UI is set.
        if (intent == null || !intent.hasExtra("configId")) finishWithUnknownError()
        else {
            val configId = intent.getLongExtra("configId", 0)
            // The config is read synchronously through the DAO inside onCreate.
            val musicConfig: MusicConfig? = BarApp.DB.configDao().getById(configId)
            if (musicConfig == null) finishWithUnknownError()
            else {
                // 设置屏幕方向
                if (musicConfig.isLand) {
                    // Orientation is only requested when it differs from the config. A landscape
                    // config seen in portrait switches to landscape, and the reverse; a matching
                    // orientation is left alone.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                // Must run before the random-lyric preview, which reads lyricLines and lyricMiddle
                // from lyricVm.config rather than from musicConfig.
                lyricVm.updateLyricConfigStates(musicConfig)
                LyricUtils.showLyric(lyric = LyricUtils.randomLyric(), config = musicConfig, isSetting = true)

                LyricUtils.showRandomLyrics(lyricVm.config.lyricLines, lyricVm.config.lyricMiddle, musicConfig.lyricOffset)
            }
        }

        // This assignment runs on every create, even after finishWithUnknownError.
        lyricVm.resultLauncher = resultLauncher
    }

    // 页面可见
    override fun onResume() {
        super.onResume()

        // 变色龙无效
        if (lyricVm.chameleon.value > 0 && !BarApp.accessServiceConnected) {
            // Chameleon is cleared in both the UI state and the config when the service flag is
            // down on resume.
            lyricVm.setChameleon(0)
            lyricVm.config.chameleon = 0
            ToastUtils.showLongToastRes(R.string.b_toolbar_chameleon_invalid)
        }
    }

    // 返回键交给页面状态处理，不直接关闭
    override fun onBackPressed() {
        // Back only raises showSave; the page state decides whether to close.
        lyricVm.showSave.value = true
    }

    //================================================= 页面回调 =================================================
    // 页面返回
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only an OK result carrying data is applied. pathData becomes the animation extra; isSvg
        // picks animation 8, otherwise 7. Then the preview is redrawn.
        if (it.resultCode == RESULT_OK) it.data?.let { data ->
            val pathData = data.getStringExtra("pathData")
            val isSvg = data.getBooleanExtra("isSvg", false)
            lyricVm.config.animationExtra = pathData
            if (isSvg) lyricVm.config.lyricAnimation = 8
            else lyricVm.config.lyricAnimation = 7
            LyricUtils.showLyric(config = lyricVm.config, isSetting = true)
        }
    }
}
