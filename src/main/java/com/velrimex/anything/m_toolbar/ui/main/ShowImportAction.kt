package com.velrimex.anything.m_toolbar.ui.main

/**
 * Click action for import: it raises showImport, then closes the calling dialog.
 */
class ShowImportAction(
    private val mainVm: MainViewModel,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Setting the flag shows the import dialog. The flag is set before the dialog closes.
        mainVm.showImport.value = true
        onDismiss()
    }
}

/**
 * Builds the action and runs it at once.
 */
fun addImportConfig(mainVm: MainViewModel, onDismiss: () -> Unit) = ShowImportAction(mainVm, onDismiss)()
