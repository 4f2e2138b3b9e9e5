/*
 * Holds the Compose lambdas for the music settings page: a black reset icon, and the page body,
 * which stacks the five setting sections in one scrolling column and emits three dialogs after it.
 */
package com.velrimex.anything.m_toolbar.ui.music

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrimex.toolbar.R

internal object MusicSettingPageLambdas {

    val resetIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.b_toolbar_reset),
            contentDescription = "reset",
            tint = Color.Black
        )
    }

    val contentLambda: @Composable (PaddingValues) -> Unit = {
        Column(Modifier.padding(it)) {
            // weight(1f) gives the scrolling column the outer column's remaining height, so it has
            // a bounded height to scroll within inside the padded area.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                PositionSet()
                SizeSet()
                ColorSet()
                RotateSet()
                OtherSet()
            }
        }
        AutoDialog()
        SetParaDialog()
        ResetLyricDialog()
    }
}
