package com.velrimex.anything.m_toolbar.ui.shortcut

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The launcher stays null until the activity sets it, so anything using it must allow for null.
 */
class ShortcutViewModel : ViewModel() {
    /** Raised once a pin request is made; the page then tells how to find the shortcut. */
    val showDialog = mutableStateOf(false)

    /** Set by ShortcutActivity; SelectButton starts the app picker through it. */
    var selectAppLauncher: ActivityResultLauncher<Intent>? = null
}
