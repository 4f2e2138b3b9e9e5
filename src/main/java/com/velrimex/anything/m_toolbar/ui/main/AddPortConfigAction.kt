package com.velrimex.anything.m_toolbar.ui.main

import android.content.Context

/**
 * Adds a portrait config, then dismisses the dialog.
 */
class AddPortConfigAction(
    private val mainVm: MainViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        mainVm.addPortConfig(context)
        onDismiss()
    }

}
