package com.velrimex.anything.m_toolbar.ui.config

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.MusicConfig
import kotlinx.coroutines.launch

/** The config editor's state: the config shown, the dialogs' flags and the row's updates. */
class ConfigViewModel : ViewModel() {

    /**
     * Replacing config, as saveConfig does with a copy, is what notifies composables. It starts as
     * a default MusicConfig with no id.
     */
    var config by mutableStateOf(MusicConfig())

    /** Opens the app picker; the activity registers it. */
    var selectAppLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Each dialog flag is a separate MutableState, so the UI can read and write it directly
     * without a setter.
     */
    val backDialogState: MutableState<Boolean> = mutableStateOf(false)
    val saveDialogState: MutableState<Boolean> = mutableStateOf(false)
    val gestureDialogState: MutableState<Boolean> = mutableStateOf(false)
    val supportDialogState: MutableState<Boolean> = mutableStateOf(false)
    val notifyDialogState: MutableState<Boolean> = mutableStateOf(false)

    /** Back on an unsaved config asks whether to leave or save it first (the back dialog). */
    var backDialogVisible by backDialogState

    fun setSaveDialogVisible(visible: Boolean) {
        saveDialogState.value = visible
    }

    fun setNotifyDialogVisible(visible: Boolean) {
        notifyDialogState.value = visible
    }

    /** The apps picked for a per-app config ("a#b#"), stored in the row when it has one. */
    fun updateApp(packName: String) {
        // Set in memory first, so a config with no id still holds the picked apps. updateApp
        // returns before the launched database write finishes.
        config.packageName = packName
        config.id?.let { viewModelScope.launch { BarApp.DB.configDao().updatePackageName(it, packName) } }
    }

    /** Stores the name and marks the config saved; the save button goes away. */
    suspend fun saveConfig(name: String, context: Context?) {
        // With a null id nothing is written to the database, and only the in-memory copy becomes
        // saved.
        config.id?.let { BarApp.DB.configDao().updateSavedAndName(it, name) }
        config = config.copy(name = name, isSaved = true)
    }

    /**
     * Writes only the row with this id; the in-memory config is not changed here.
     */
    suspend fun switchMusic(id: Long, isRecord: Boolean) {
        BarApp.DB.configDao().setRecordById(id, isRecord)
    }

    /**
     * Like switchMusic, this touches only the stored row and leaves config as it is.
     */
    suspend fun switchLyric(id: Long, isLyric: Boolean) {
        BarApp.DB.configDao().setLyricById(id, isLyric)
    }
}
