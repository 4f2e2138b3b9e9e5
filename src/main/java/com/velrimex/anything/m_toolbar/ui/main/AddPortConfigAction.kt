/*
 * Starts mainVm.addPortConfig in viewModelScope, then dismisses at once without awaiting it. The
 * coroutine outlives the closed dialog and lasts until the view model is cleared.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AddPortConfigAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        mainVm.viewModelScope.launch { mainVm.addPortConfig(context) }
        onDismiss()
    }

}

fun addPortConfig(mainVm: MainViewModel, context: Context, onDismiss: () -> Unit) = AddPortConfigAction(mainVm, context, onDismiss)()
