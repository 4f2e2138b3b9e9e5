package com.velrimex.x_compose.widgets

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Only the bottom line of the given width: the underline of textFieldWithHint. A path, since
 * Modifier.border draws a rectangle outline round the whole box.
 */
class SingleLineShape(private val lineWidth: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val line = with(density) { lineWidth.toPx() }
        // A strip lineWidth tall on the bottom edge. For example, 1dp at density 2 on a 40px-high
        // box covers y 38 to 40.
        return Outline.Generic(Path().apply { addRect(Rect(0f, size.height - line, size.width, size.height)) })
    }
}
