/*
 * Hides the add dialog by writing false to the shared Compose state addDialog.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.runtime.MutableState

class CloseAddDialogAction(
    private val addDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        addDialog.value = false
    }
}
