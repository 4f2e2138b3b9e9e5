/*
 * Shows the replace page, then checks the launch extras and hands valid ones to the view model:
 * historyId is stored first, then the lyric query starts with songName and artists. Content is set
 * before the checks, so an invalid launch still sets the page before finishWithUnknownError.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.x_compose.theme.AppTheme

class ReplaceActivity : BaseActivity() {

    private val viewModel by viewModels<ReplaceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ReplacePage(onBack = { onBackPressed() })
            }
        }

        //检查有没有歌曲名参数
        if (intent == null || !intent.hasExtra("songName")) {
            finishWithUnknownError()
            return
        }

        //获取参数值
        val historyId: Long = intent.getLongExtra("historyId", 0)
        val songName: String? = intent.getStringExtra("songName")
        val artists: String? = intent.getStringExtra("artists")

        //检查参数值是否合法
        if (historyId <= 0 || songName.isNullOrEmpty() || artists.isNullOrEmpty()) {
            finishWithUnknownError()
            return
        }

        //保存历史记录ID
        viewModel.historyId = historyId

        //查询歌词列表
        viewModel.queryLyricList(this, songName, artists)

    }
}
