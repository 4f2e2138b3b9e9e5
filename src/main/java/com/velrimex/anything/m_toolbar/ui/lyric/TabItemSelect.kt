/*
 * A callable that sets the shared tab state to this item's index.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

import androidx.compose.runtime.MutableState

class TabItemSelect(private val state: MutableState<Int>, private val index: Int) : () -> Unit {
    override fun invoke() {
        state.value = index
    }
}
