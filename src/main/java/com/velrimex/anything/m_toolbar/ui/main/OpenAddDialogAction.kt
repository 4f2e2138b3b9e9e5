/*
 * Shows the add dialog by setting addDialog to true; CloseAddDialogAction reverses it.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.runtime.MutableState

class OpenAddDialogAction(
    private val addDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        addDialog.value = true
    }
}
