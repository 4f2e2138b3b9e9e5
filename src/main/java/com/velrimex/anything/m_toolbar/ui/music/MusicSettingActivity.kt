/*
 * Opens the editor for one saved music-toolbar config. The config's id arrives in the "configId"
 * intent extra, and the activity loads that row from the database and passes it to the view model.
 * It then shows the floating music view in preview mode and sets the launcher icon as its record
 * image. The back button does not close the screen; it asks the view model to show the save
 * prompt.
 */
package com.velrimex.anything.m_toolbar.ui.music

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import app.media.ActionRegistry
import app.util.ToastUtils
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.anything.x_common.base.BaseActivity
import com.velrimex.toolbar.R
import com.velrimex.x_compose.theme.AppTheme

class MusicSettingActivity : BaseActivity() {
    private val viewModel: MusicSetViewModel by viewModels()

    /**
     * The page's onBack also calls this method, so the system back button and the on-screen back
     * button both set the showSave flag.
     */
    override fun onBackPressed() {
        viewModel.showSave.value = true
    }

    @ExperimentalMaterialApi
    @ExperimentalAnimationApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content is set before the intent is checked, so the page is composed even when the
        // activity finishes right after.
        setContent {
            AppTheme {
                MusicSettingPage(
                    onBack = { onBackPressed() }
                )
            }
        }

        // The extra's presence is checked directly because getLongExtra returns the default 0 when
        // the extra is absent.
        if (intent == null || !intent.hasExtra("configId")) {
            finishWithUnknownError()
            return
        }
        val configId = intent.getLongExtra("configId", 0)
        val config = BarApp.DB.configDao().getById(configId)
        // A null result means no row has this id, so the activity ends with the same error as a
        // missing extra.
        if (config == null) {
            finishWithUnknownError()
            return
        }
        viewModel.loadConfig(config)

        MusicFloatUtils.showMusicView(config = config, preview = true)
        // Preview gestures only show a toast unless handlers are already registered
        if (ActionRegistry.nextAction == null) {
            ActionRegistry.nextAction = { ToastUtils.showShortToastRes(R.string.b_toolbar_bottom_swipe) }
        }
        if (ActionRegistry.previousAction == null) {
            ActionRegistry.previousAction = { ToastUtils.showShortToastRes(R.string.b_toolbar_top_swipe) }
        }
        if (ActionRegistry.playPauseAction == null) {
            ActionRegistry.playPauseAction = { ToastUtils.showShortToastRes(R.string.b_toolbar_click) }
        }
        if (ActionRegistry.openAction == null) {
            ActionRegistry.openAction = { ToastUtils.showShortToastRes(R.string.b_toolbar_right_swipe) }
        }
        // The record image in the preview is the app's launcher icon.
        MusicFloatUtils.setRecordBitmap(BitmapFactory.decodeResource(resources, R.mipmap.b_toolbar_ic_launcher))
    }
}
