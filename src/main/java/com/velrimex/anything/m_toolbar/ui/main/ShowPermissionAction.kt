package com.velrimex.anything.m_toolbar.ui.main

class ShowPermissionAction(
    private val mainVm: MainViewModel,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Setting the flag shows the permission UI. The flag is set before the dialog closes.
        mainVm.showPermission.value = true
        onDismiss()
    }
}

fun addImportConfig(mainVm: MainViewModel, onDismiss: () -> Unit) = ShowPermissionAction(mainVm, onDismiss)()
