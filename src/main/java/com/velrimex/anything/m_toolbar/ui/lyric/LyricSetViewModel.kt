/*
 * Backs a page for editing how lyrics look: it holds one MusicConfig being edited, plus one
 * Compose state per lyric field for the page to read. Each set<Field> method writes the state,
 * copies the value into the config object in place, and asks LyricUtils to redraw the preview with
 * isSetting = true. updateLyricConfigStates loads a config and fills every state from it, so it
 * has to run before the setters. saveLyricConfig hands the same config object to the config DAO,
 * shows a toast with the result and finishes the activity.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.LyricUtils
import com.velrimex.toolbar.R
import kotlinx.coroutines.launch
import app.util.AppContextHolder
import app.util.ToastUtils

/** The config being edited, as the page and the activity name it. */
var LyricSetViewModel.config: MusicConfig
    get() = getConfig()
    set(value) { configState.value = value }

/**
 * Each lyric field has its own Compose state as well as a copy inside configState's MusicConfig.
 * The set<Field> setters write both copies and then redraw the lyric preview.
 */
class LyricSetViewModel : ViewModel() {

    // region State
    val configState        = mutableStateOf(MusicConfig())
    /**
     * Nothing in this class reads or writes showReset; updateLyricConfigStates leaves it
     * untouched.
     */
    val showReset          = mutableStateOf(false)
    /**
     * Written by setEditField. updateLyricConfigStates does not reset it when a new config is
     * loaded.
     */
    val editField          = mutableStateOf(0)
    // endregion

    // region Lyric config states
    val lyricWidth         = mutableStateOf(0)
    val lyricHeight        = mutableStateOf(0)
    val lyricTop           = mutableStateOf(0)
    val lyricStart         = mutableStateOf(0)
    val lyricMinWidth      = mutableStateOf(0)
    val lyricSize          = mutableStateOf(0)
    val topPadding         = mutableStateOf(0)
    val bottomPadding      = mutableStateOf(0)
    val startPadding       = mutableStateOf(0)
    val endPadding         = mutableStateOf(0)
    val lyricOutline       = mutableStateOf(0)
    val shaderRadius       = mutableStateOf(0)
    val shaderOffsetX      = mutableStateOf(0)
    val shaderOffsetY      = mutableStateOf(0)
    val endTopRadius       = mutableStateOf(0)
    val endBottomRadius    = mutableStateOf(0)
    val startBottomRadius  = mutableStateOf(0)
    val startTopRadius     = mutableStateOf(0)
    val bgStrokeWidth      = mutableStateOf(0)
    val lyricAlpha         = mutableStateOf(0)
    /**
     * This is the only Float field. setLyricShift takes a Float so it can store straight into
     * MusicConfig.lyricShift.
     */
    val lyricShift         = mutableStateOf(0f)
    /**
     * Within this class it is written only by updateLyricConfigStates. setLyricMiddle and
     * setLyricOffset pass it as the first argument to showRandomLyrics.
     */
    val lyricLines         = mutableStateOf(0)
    val lyricMiddle        = mutableStateOf(0)
    val lyricOffset        = mutableStateOf(0)
    val lyricSpacing       = mutableStateOf(0)
    // endregion

    // Additional lyric states
    val showSave               = mutableStateOf(false)
    /**
     * setChameleon writes only this state. The config's chameleon field keeps the value it had
     * when the config was loaded.
     */
    val chameleon              = mutableStateOf(0)
    /**
     * Set on load from touchEnable == 1, so 0 or any other number gives false. No method here
     * writes it back into the config.
     */
    val touchEnabled           = mutableStateOf(false)

    // Activity result launcher (for intent result callback)
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Returns the object that every setter changes in place, so those changes stay on this object
     * without configState.value being reassigned.
     */
    fun getConfig(): MusicConfig = configState.value
    /**
     * These getters read the Compose states, not the config. They supply the three arguments to
     * showRandomLyrics.
     */
    fun getLyricLines(): Int = lyricLines.value
    fun getLyricMiddle(): Int = lyricMiddle.value
    fun getLyricOffset(): Int = lyricOffset.value

    // Saves the current config, reports the result and closes the activity
    fun saveLyricConfig(context: Context) {
        // The update runs in viewModelScope. Its result is taken as a count of updated rows, so 0
        // (no stored row matched this config) shows the failure toast. The activity is finished
        // after either toast.
        viewModelScope.launch {
            val result = BarApp.DB.configDao().update(getConfig())
            if (result > 0) {
                ToastUtils.showShortToastRes(R.string.b_toolbar_save_success)
            } else {
                ToastUtils.showShortToastRes(R.string.b_toolbar_save_failed)
            }
            (context as Activity?)?.finish()
        }
    }

    /**
     * This changes only the displayed state. The stored config keeps its old value until
     * setLyricOutline is called.
     */
    fun setOutlineState(index: Int) {
        lyricOutline.value = index
    }

    fun setChameleon(index: Int) {
        chameleon.value = index
    }

    fun setEditField(index: Int) {
        editField.value = index
    }

    /**
     * Update LyricConfig States from MusicConfig
     * This syncs external MusicConfig to internal Compose states
     */
    fun updateLyricConfigStates(tempConfig: MusicConfig) {
        // The caller's object is stored, not copied, so every later set<Field> call changes
        // tempConfig itself. Loading does not redraw the preview; only the setters do that.
        configState.value = tempConfig
        setOutlineState(tempConfig.lyricOutline)
        lyricWidth.value         = tempConfig.lyricWidth
        lyricHeight.value        = tempConfig.lyricHeight
        lyricStart.value         = tempConfig.lyricStart
        lyricTop.value           = tempConfig.lyricTop
        lyricMinWidth.value      = tempConfig.lyricMinWidth
        lyricSize.value          = tempConfig.lyricSize
        topPadding.value         = tempConfig.topPadding
        bottomPadding.value      = tempConfig.bottomPadding
        startPadding.value       = tempConfig.startPadding
        endPadding.value         = tempConfig.endPadding
        setOutlineState(tempConfig.lyricOutline)
        shaderRadius.value       = tempConfig.shaderRadius
        shaderOffsetX.value      = tempConfig.shaderOffsetX
        shaderOffsetY.value      = tempConfig.shaderOffsetY
        bgStrokeWidth.value      = tempConfig.bgStrokeWidth
        endBottomRadius.value    = tempConfig.endBottomRadius
        endTopRadius.value       = tempConfig.endTopRadius
        startTopRadius.value     = tempConfig.startTopRadius
        startBottomRadius.value  = tempConfig.startBottomRadius
        lyricShift.value         = tempConfig.lyricShift
        lyricAlpha.value         = tempConfig.lyricAlpha
        lyricLines.value         = tempConfig.lyricLines
        lyricMiddle.value        = tempConfig.lyricMiddle
        lyricSpacing.value       = tempConfig.lyricSpacing
        lyricOffset.value        = tempConfig.lyricOffset
        setChameleon(tempConfig.chameleon)
        touchEnabled.value       = tempConfig.touchEnable == 1
    }

    /**
     * Setters for padding, radius, stroke, alpha, size, shift, outline and shader redraw without
     * reInflate. Setters for width, height, top, start, min width, spacing, middle and offset pass
     * reInflate = true.
     */
    fun setTopPadding(value: Int) {
        topPadding.value = value
        getConfig().topPadding = value
        // The state and the config are both written before the redraw, and the redraw reads
        // getConfig(), so the preview shows the new value.
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setBottomPadding(value: Int) {
        bottomPadding.value = value
        getConfig().bottomPadding = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setEndBottomRadius(value: Int) {
        endBottomRadius.value = value
        getConfig().endBottomRadius = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setEndPadding(value: Int) {
        endPadding.value = value
        getConfig().endPadding = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setEndTopRadius(value: Int) {
        endTopRadius.value = value
        getConfig().endTopRadius = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setLyricAlpha(value: Int) {
        lyricAlpha.value = value
        getConfig().lyricAlpha = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setBgStrokeWidth(value: Int) {
        bgStrokeWidth.value = value
        getConfig().bgStrokeWidth = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setLyricHeight(value: Int) {
        lyricHeight.value = value
        getConfig().lyricHeight = value
        // Height changes the size of the view, so this redraw re-inflates, like the other size and
        // position setters.
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    fun setLyricMiddle(value: Int) {
        lyricMiddle.value = value
        getConfig().lyricMiddle = value
        // The random lines are built from the states, so lyricMiddle must already hold the new
        // value here. showLyric then re-inflates with the updated config.
        LyricUtils.showRandomLyrics(getLyricLines(), getLyricMiddle(), getLyricOffset())
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    fun setLyricMinWidth(value: Int) {
        // An equal value returns without touching the state, the config or the preview. For
        // example, two calls with 120 redraw only once.
        if (lyricMinWidth.value != value) {
            lyricMinWidth.value = value
            getConfig().lyricMinWidth = value
            // Sets the shown text to the preview string from resources before the re-inflated
            // redraw.
            LyricUtils.lyricView.text = AppContextHolder.getString(R.string.b_toolbar_preview)
            LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
        }
    }

    fun setLyricOffset(value: Int) {
        lyricOffset.value = value
        getConfig().lyricOffset = value
        // Same ordering as setLyricMiddle: the state is written first so getLyricOffset() returns
        // the new offset.
        LyricUtils.showRandomLyrics(getLyricLines(), getLyricMiddle(), getLyricOffset())
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    fun setLyricShift(value: Float) {
        lyricShift.value = value
        getConfig().lyricShift = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setLyricSize(value: Int) {
        lyricSize.value = value
        getConfig().lyricSize = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setLyricSpacing(value: Int) {
        lyricSpacing.value = value
        getConfig().lyricSpacing = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    fun setLyricStart(value: Int) {
        lyricStart.value = value
        getConfig().lyricStart = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    fun setLyricTop(value: Int) {
        lyricTop.value = value
        getConfig().lyricTop = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    fun setLyricWidth(value: Int) {
        lyricWidth.value = value
        getConfig().lyricWidth = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true, reInflate = true)
    }

    /**
     * Unlike setOutlineState, this also writes the config and redraws, so the outline choice is
     * kept in what saveLyricConfig stores.
     */
    fun setLyricOutline(value: Int) {
        lyricOutline.value = value
        getConfig().lyricOutline = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setShaderOffsetX(value: Int) {
        shaderOffsetX.value = value
        getConfig().shaderOffsetX = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setShaderOffsetY(value: Int) {
        shaderOffsetY.value = value
        getConfig().shaderOffsetY = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    /**
     * The three shader setters differ only in which field they write. None of them re-inflates.
     */
    fun setShaderRadius(value: Int) {
        shaderRadius.value = value
        getConfig().shaderRadius = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setStartBottomRadius(value: Int) {
        startBottomRadius.value = value
        getConfig().startBottomRadius = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    fun setStartPadding(value: Int) {
        startPadding.value = value
        getConfig().startPadding = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }

    /**
     * This is the last of the corner radius setters. Like the other three, it redraws with the
     * current config and without reInflate.
     */
    fun setStartTopRadius(value: Int) {
        startTopRadius.value = value
        getConfig().startTopRadius = value
        LyricUtils.showLyric(config = getConfig(), isSetting = true)
    }
}
