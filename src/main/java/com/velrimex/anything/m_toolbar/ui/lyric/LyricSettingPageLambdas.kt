/*
 * Holds a composable lambda that draws the reset drawable as a black-tinted icon whose content
 * description is reset.
 */
package com.velrimex.anything.m_toolbar.ui.lyric

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrimex.toolbar.R

val resetIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.b_toolbar_reset), "reset", tint = Color.Black)
}
