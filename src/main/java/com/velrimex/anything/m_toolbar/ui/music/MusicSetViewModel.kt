/*
 * Holds the editing state for the music record float settings page: one MusicConfig object plus a
 * Compose state for each numeric field. Each setter updates its state, writes the value into the
 * held config in place and asks MusicFloatUtils to redraw the record view, so the float shows
 * edits live. loadConfig seeds the states from a stored config before editing, and saveMusicConfig
 * writes that same object to the database.
 */
package com.velrimex.anything.m_toolbar.ui.music

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.KvStore
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils
import com.velrimex.toolbar.R
import app.util.ToastUtils
import kotlinx.coroutines.launch

/** The config being edited, as the page names it. */
val MusicSetViewModel.config: MusicConfig
    get() = getConfig()

class MusicSetViewModel : ViewModel() {

    // Holds one MusicConfig reference. The setters change its fields in place instead of assigning
    // a new value, so this state does not notify readers of those edits; the UI observes the
    // per-field states below instead.
    private val configState = mutableStateOf(MusicConfig())

    fun getConfig(): MusicConfig {
        return configState.value
    }

    val recordAlpha = mutableStateOf(0)

    val borderSize = mutableStateOf(0)

    // Set true by setRecordStart when it refuses a change; nothing in this class resets it.
    val autoPaddingWarning = mutableStateOf(false)

    fun setConfig(config: MusicConfig) {
        configState.value = config
    }

    fun setRecordAlpha(value: Int) {
        recordAlpha.value = value
        getConfig().recordAlpha = value
        MusicFloatUtils.refreshRecordView(getConfig())
    }

    fun setBorderSize(value: Int) {
        borderSize.value = value
        getConfig().borderSize = value
        MusicFloatUtils.refreshRecordView(getConfig())
    }

    val coverSize = mutableStateOf(0)
    fun setCoverSize(value: Int) {
        coverSize.value = value
        getConfig().coverSize = value

        MusicFloatUtils.refreshRecordView(getConfig())
    }

    val recordSize = mutableStateOf(0)
    fun setRecordSize(value: Int) {
        recordSize.value = value
        getConfig().recordSize = value

        MusicFloatUtils.refreshRecordView(getConfig())
    }

    val recordStart = mutableStateOf(0)
    fun setRecordStart(value: Int) {
        // With autoPadding on and a stored start already above zero, the edit is refused. For
        // example, a stored 12 and a new 30 leave 12 everywhere and only raise the warning. A
        // stored start of 0 lets the new value through.
        if (getConfig().autoPadding && getConfig().recordStart > 0) {
            autoPaddingWarning.value = true
            return
        }
        recordStart.value = value
        getConfig().recordStart = value
        MusicFloatUtils.refreshRecordView(getConfig())
    }

    val recordTop = mutableStateOf(0)
    fun setRecordTop(value: Int) {
        recordTop.value = value
        getConfig().recordTop = value

        MusicFloatUtils.refreshRecordView(getConfig())
    }

    val rotateSpeed = mutableStateOf(0)
    fun setRotateSpeed(value: Int) {
        rotateSpeed.value = value
        getConfig().rotateSpeed = value

        MusicFloatUtils.refreshRecordView(getConfig())
    }


    val cloudControlSwitch: MutableState<Boolean>
    val dogControlSwitch: MutableState<Boolean>
    val mooControlSwitch: MutableState<Boolean>
    val aimpSwitch: MutableState<Boolean>

    val playerControlSwitch: MutableState<Boolean>
    val retroSwitch: MutableState<Boolean>
    val dsoSwitch: MutableState<Boolean>
    val phoSwitch: MutableState<Boolean>
    val otoSwitch: MutableState<Boolean>

    // Updates only the UI state, without touching the config or redrawing; loadConfig uses it when
    // seeding.
    fun setRecordStartState(i: Int) {
        recordStart.value = i
    }

    val editField = mutableStateOf(0)
    fun setEditField(i: Int) {
        editField.value = i
    }

    val showReset = mutableStateOf(false)

    val showSave = mutableStateOf(false)

    // Each switch starts from its KvStore entry and is false when the entry is missing; nothing
    // here writes them back.
    init {
        cloudControlSwitch = mutableStateOf(KvStore.getBoolean("cloudControlSwitch", false))
        dogControlSwitch = mutableStateOf(KvStore.getBoolean("dogControlSwitch", false))
        mooControlSwitch = mutableStateOf(KvStore.getBoolean("mooControlSwitch", false))
        aimpSwitch = mutableStateOf(KvStore.getBoolean("aimpSwitch", false))
        playerControlSwitch = mutableStateOf(KvStore.getBoolean("playerControlSwitch", false))
        retroSwitch = mutableStateOf(KvStore.getBoolean("retroSwitch", false))
        dsoSwitch = mutableStateOf(KvStore.getBoolean("dsoSwitch", false))
        phoSwitch = mutableStateOf(KvStore.getBoolean("phoSwitch", false))
        otoSwitch = mutableStateOf(KvStore.getBoolean("otoSwitch", false))
    }

    // Adopts the given object as the edited config and copies its fields into the UI states.
    // Unlike the setters, it neither redraws the float view nor applies the autoPadding check.
    fun loadConfig(config: MusicConfig) {
        setConfig(config)
        recordTop.value = config.recordTop
        setRecordStartState(config.recordStart)

        recordSize.value = config.recordSize

        coverSize.value = config.coverSize
        borderSize.value = config.borderSize
        recordAlpha.value = config.recordAlpha
        rotateSpeed.value = config.rotateSpeed
    }

    // Runs the DAO update in the ViewModel scope. A positive count shows the success toast and
    // zero or less shows the failure toast; the activity is finished either way.
    fun saveMusicConfig(context: Context) {
        viewModelScope.launch {
            val res = BarApp.DB.configDao().update(getConfig())
            if (res > 0) {
                ToastUtils.showShortToastRes(R.string.b_toolbar_save_success)
            } else {
                ToastUtils.showShortToastRes(R.string.b_toolbar_save_failed)
            }
            (context as Activity?)?.finish()
        }
    }
}
