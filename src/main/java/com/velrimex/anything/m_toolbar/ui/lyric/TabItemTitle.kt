/*
 * Holds a tab title and renders it as a Compose Text.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class TabItemTitle(private val title: String) {
    @Composable
    fun Content() {
        Text(text = title)
    }
}
