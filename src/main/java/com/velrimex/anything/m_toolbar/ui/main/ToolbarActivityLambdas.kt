/*
 * Nests mainPage inside AppTheme, so appThemeLambda draws the whole main page under that theme.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.runtime.Composable

import com.velrimex.x_compose.theme.AppTheme

val mainPageLambda: @Composable () -> Unit = {
    mainPage()
}

val appThemeLambda: @Composable () -> Unit = {
    AppTheme(
        content = mainPageLambda
    )
}
