/*
 * When BarAccessService is enabled, opens the app selector with false as its second argument, then
 * dismisses. Otherwise it only shows a toast.
 */
package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context
import com.velrimex.anything.m_toolbar.service.BarAccessService
import com.velrimex.toolbar.R
import util.AccessibilityChecker

class OpenPortAppSelectorAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        val active = AccessibilityChecker.isServiceEnabled(BarAccessService::class.java.name)
        if (active) {
            mainVm.openAppSelector(context, false)
            onDismiss()
        } else {
            // Unlike AddScreenConfigAction, onDismiss is not called here, so the dialog stays open
            // while the service is off.
            AccessibilityChecker.showToast(R.string.b_toolbar_app_name)
        }
    }

}

fun addPortAppConfig(mainVm: MainViewModel, context: Context, onDismiss: () -> Unit) = OpenPortAppSelectorAction(mainVm, context, onDismiss)()
