package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context

/**
 * Called once: adds the blacklist config, then closes the dialog whatever the outcome.
 */
class AddBlackConfigAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        mainVm.addBlackConfig(context)
        onDismiss()
    }

}
