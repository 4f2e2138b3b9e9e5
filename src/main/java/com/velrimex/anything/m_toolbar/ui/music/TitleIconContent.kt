/*
 * Draws an info icon button inside a row. Its click handler is a ShowResetAction built from the
 * given view model.
 */
package com.velrimex.anything.m_toolbar.ui.music

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun RowScope.TitleIconContent(musicVm: MusicSetViewModel) {
    IconButton(
        onClick = remember(musicVm) { ShowResetAction(musicVm) }
    ) {
        Icon(imageVector = Icons.Filled.Info, contentDescription = null)
    }
}
