/*
 * Starts mainVm.addLandConfig in viewModelScope, then dismisses at once without awaiting it. The
 * coroutine outlives the closed dialog and lasts until the view model is cleared.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AddLandConfigAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        mainVm.viewModelScope.launch { mainVm.addLandConfig(context) }
        onDismiss()
    }

}

fun addLandConfig(mainVm: MainViewModel, context: Context, onDismiss: () -> Unit) = AddLandConfigAction(mainVm, context, onDismiss)()
