/*
 * Wraps content in a box whose pullRefresh modifier feeds pull gestures to a remembered
 * PullRefreshState, which calls onRefresh when a pull is released far enough; the indicator sits
 * at the top centre and spins while refreshing is true.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Pulling the content down calls onRefresh; the spinner shows while refreshing is true.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullToRefresh(refreshing: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    val state = rememberPullRefreshState(refreshing, onRefresh)
    Box(Modifier.fillMaxSize().pullRefresh(state)) {
        // Content first, so the indicator is drawn above it.
        content()
        PullRefreshIndicator(
            refreshing, state, Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}
