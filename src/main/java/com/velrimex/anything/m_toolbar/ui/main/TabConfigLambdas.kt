/*
 * Supplies the content of one lazy-list item on the config tab: four title-and-content rows built
 * from paired string resources, followed by bottom space.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrimex.toolbar.R
import com.velrimex.x_compose.widgets.itemWidget

/**
 * Everything here runs inside one LazyItemScope call, so the four itemWidget rows and the 50 dp
 * spacer form a single lazy item. The spacer adds 50 dp after the last row.
 */
val itemListLambda: (@Composable LazyItemScope.() -> Unit) = {
    itemWidget(
        title = R.string.b_toolbar_zero,
        content = R.string.b_toolbar_zero_content
    )
    itemWidget(
        title = R.string.b_toolbar_show_que,
        content = R.string.b_toolbar_show_que_content
    )
    itemWidget(
        title = R.string.b_toolbar_lyric_que,
        content = R.string.b_toolbar_lyric_que_content
    )
    itemWidget(
        title = R.string.b_toolbar_about_vip,
        content = R.string.b_toolbar_about_vip_content
    )
    Spacer(Modifier.height(50.dp))
}

private val emptyContentLambda: (@Composable () -> Unit) = {}
