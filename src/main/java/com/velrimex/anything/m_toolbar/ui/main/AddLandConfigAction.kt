package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context

/**
 * Adds a landscape config, then dismisses the dialog.
 */
class AddLandConfigAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        mainVm.addLandConfig(context)
        onDismiss()
    }

}
