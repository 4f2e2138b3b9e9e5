/*
 * Composable for the title row's action: a delete icon button placed in the given RowScope, with
 * clicks handled by a ShowClearOnClick built from the same view model.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable

class TitleIconContent(private val historyVm: HistoryViewModel) {
    @Composable
    operator fun invoke(titleWithIcon: RowScope) = run {
        with(titleWithIcon) {
            IconButton(onClick = ShowClearOnClick(historyVm)) {
                // Passing null as the contentDescription gives the icon no spoken label for
                // accessibility services.
                Icon(
                    Icons.Default.Delete,
                    null
                )
            }
        }
    }
}
