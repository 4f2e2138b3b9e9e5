/*
 * Shared color and alpha constants for the app theme. The dark and light Material palettes in
 * Theme.kt are built from several of these colors. Each color is an opaque ARGB value, and each
 * alpha constant is a plain fraction between 0 and 1.
 */
package com.velrimex.x_compose.theme

import androidx.compose.ui.graphics.Color

const val contentAlpha = 0.65f
const val titleAlpha = 0.8f
const val dialogAlpha = 0.8f
const val tipAlpha = 0.25f
const val lineAlpha = 0.05f

val black18 = Color(0xFF181818)
val black: Color = Color(0xFF000000)
val white: Color = Color(color = 0xFFFFFFFF)

val whiteB: Color = Color(color = 0xFFBBBBBB)

val whiteE9: Color = Color(color = 0xFFE9E9E9)
val whiteF7: Color = Color(color = 0xFFF7F7F7)

val black3 = Color(0xFF333333)

val Green: Color = Color(color = 0xFF00A707)
val greenDark: Color = Color(color = 0xFF068043)

val vipDarkColor: Color = Color(color = 0xFFB06900)
val vipColor: Color = Color(color = 0xFFF9CB7E)
val vipBgColor: Color = Color(color = 0xFF333333)
val vipColorLight: Color = Color(color = 0xFFF8E2B1)
