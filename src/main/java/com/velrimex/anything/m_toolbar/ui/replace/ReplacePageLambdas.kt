/*
 * Holds one shared lambda that adds 20 dp of blank height, typed to run inside a LazyItemScope
 * such as a lazy list item.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ReplacePageLambdas {
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        //列表留白
        Spacer(Modifier.height(20.dp))
    }
}
