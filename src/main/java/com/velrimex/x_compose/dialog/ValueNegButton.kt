/*
 * Draws the string resource textId as Text in the given color.
 */
package com.velrimex.x_compose.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

class ValueNegButton(
    private val textId: Int,
    private val color: Color,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // stringResource needs a valid string ID; a missing one throws when this composes.
        Text(text = stringResource(id = textId), color = color)
    }
}
