/*
 * Shows a settings row with a dot in the current colour; a tap opens a dialog whose body is a
 * header and the palette as tappable dots. One colorValue state is shared by the row, the pick
 * handler and the dialog buttons, so a colour they store shows in the row at once. isLand selects
 * the landscape variants of both the handler and the buttons.
 */
package com.velrimex.x_compose.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.customView

/** The colours offered in the colour dialog (opaque, white to black, then hues). */
private val itemColors = listOf(
    0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
    0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800
).map { Color(it) }

/**
 * A colour item: the row shows the current colour; a tap opens the colour dialog, where a picked
 * colour is stored and reported at once (ColorChangeHandler) and "define" takes a typed #AARRGGBB.
 */
@Composable
fun ItemColor(
    @DrawableRes drawableStart: Int,
    @StringRes title: Int,
    initColor: Int,
    isLand: Boolean = false,
    onColor: (Int) -> Unit
) {
    val context = LocalContext.current
    // Keyed on initColor: a new value from the caller resets the dot, otherwise a stored pick
    // survives recomposition.
    val colorValue = remember(initColor) { mutableStateOf(initColor) }
    // Remembered so the dialog keeps its shown state across recompositions, while build runs on
    // each one.
    val dialog = remember { MaterialDialog() }
    val onPick: (Color) -> Unit = if (isLand) LandColorChangeHandler(colorValue, onColor)
    else ColorChangeHandler(colorValue, onColor)
    dialog.build(buttons = {
        if (isLand) LandColorItemButtons(context, colorValue, onColor, dialog)(this)
        else ColorItemButtons(context, colorValue, onColor, dialog)(this)
    }) {
        customView {
            Column {
                ItemWidgetLambdas.colorItemLambda()
                // chunked(6) turns the twelve colours into two rows of six.
                itemColors.chunked(6).forEach { row ->
                    Row(Modifier.padding(vertical = 5.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        row.forEach { color -> ColorDot(color, Modifier.clickable { onPick(color) }) }
                    }
                }
            }
        }
    }
    ItemRow(drawableStart, stringResource(title), modifier = Modifier.clickable { dialog.show() }) {
        // The tag lets UI tests find the current-colour dot.
        ColorDot(Color(colorValue.value), Modifier.testTag("itemColor"))
    }
}

@Composable
private fun ColorDot(color: Color, modifier: Modifier) {
    // The border rings the 28dp box; padding comes before background, so the fill is a 24dp circle
    // with a 2dp gap inside the ring.
    Box(
        modifier
            .size(28.dp)
            .border(1.dp, MaterialTheme.colors.onSurface.copy(alpha = 0.3f), CircleShape)
            .padding(2.dp)
            .background(color, CircleShape)
    )
}
