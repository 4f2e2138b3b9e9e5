/*
 * Material shape set: small and medium components get 5 dp rounded corners, and large ones stay
 * square.
 */
package com.velrimex.x_compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(5.dp),
    medium = RoundedCornerShape(5.dp),
    large = RoundedCornerShape(0.dp),
)
