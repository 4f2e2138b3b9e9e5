/*
 * Supplies the settings page body as a composable lambda that receives padding values. A vertical
 * scrolling column stacks the accessibility, hide, notify, log and battery sections in that order,
 * followed by a 20dp spacer, and the footer is emitted after the column.
 */
package com.velrimex.anything.m_toolbar.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The lambda is held once in this object, so every caller shares the same instance.
 */
internal object SettingsPageLambdas {

    // Scrollable list of setting sections, followed by the footer
    val settingsPageComposable: @Composable ((PaddingValues) -> Unit) = {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, content = {
            accessibilitySection()
            hideSection()
            notifySection()
            logSection()
            batterySection()
            Spacer(modifier = Modifier.height(20.dp))
        })
        footer()
    }
}
