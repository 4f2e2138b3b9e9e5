package com.velrimex.anything.m_toolbar.ui.lyric

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class TitleWithIconContent(private val lyricVm: LyricSetViewModel) {
    @Composable
    fun RowScope.Content() {
        // Tapping the reset icon only raises showReset; the page state acts on it.
        IconButton(onClick = { lyricVm.showReset.value = true }, content = resetIcon)
    }
}
