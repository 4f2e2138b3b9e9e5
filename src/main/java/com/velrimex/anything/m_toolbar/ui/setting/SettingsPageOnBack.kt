/*
 * Wraps a back callback as a function object that forwards each call.
 */
package com.velrimex.anything.m_toolbar.ui.setting

internal class SettingsPageOnBack(val onBack: () -> Unit) : () -> Unit {

    override fun invoke() {
        onBack()
    }
}
