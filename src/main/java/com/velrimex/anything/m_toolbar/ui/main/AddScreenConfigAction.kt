/*
 * Adds a screen config only when AccessibilityChecker reports BarAccessService enabled, by
 * launching mainVm.addScreenConfig in viewModelScope. Otherwise it shows a toast and launches
 * nothing.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.toolbar.R
import util.AccessibilityChecker

class AddScreenConfigAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        val active = AccessibilityChecker.isServiceEnabled(BarAccessService::class.java.name)
        if (active) {
            mainVm.viewModelScope.launch { mainVm.addScreenConfig(context) }
        } else {
            AccessibilityChecker.showToast(R.string.b_toolbar_app_name)
        }
        // This runs on both branches, so the dialog closes even when the service is off and
        // nothing was added.
        onDismiss()
    }

}

fun addScreenConfig(mainVm: MainViewModel, context: Context, onDismiss: () -> Unit) = AddScreenConfigAction(mainVm, context, onDismiss)()
