/*
 * Wraps app content in a Material theme that follows the system dark setting and fades every color
 * over 600 ms when that setting changes. AppTheme picks a static palette and passes each of its
 * twelve colors through its own animated state. It then rebuilds a palette from those animated
 * values for MaterialTheme, inside which AppContent styles the system bars.
 */
package com.velrimex.x_compose.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ui.ContentContainer

/**
 * Dark palette: green primaries on a black background and a dark grey surface, with light grey
 * text on both.
 */
private val DarkColorPalette = darkColors(
    primary = greenDark,
    primaryVariant = vipDarkColor,
    secondary = greenDark,
    secondaryVariant = greenDark,
    background = black,
    surface = black18,
    error = black18,
    onPrimary = white,
    onSecondary = white,
    onBackground = whiteB,
    onSurface = whiteB,
    onError = whiteB,
)

/**
 * Light palette: dark grey primaries on a white background and a near-white surface, with black
 * text.
 */
private val LightColorPalette = lightColors(
    primary = black3,
    primaryVariant = vipColor,
    secondary = black3,
    secondaryVariant = black3,
    background = white,
    surface = whiteF7,
    error = black3,
    onPrimary = white,
    onSecondary = white,
    onBackground = black,
    onSurface = black,
    onError = white,
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = if (isSystemInDarkTheme()) DarkColorPalette else LightColorPalette

    // Each slot animates toward the chosen palette's value and starts at that value on first
    // composition, so colors only fade after a later switch; for example, the background goes from
    // white to black over 600 ms.
    val primary by animateColorAsState(colors.primary, tween(600))
    val primaryVariant by animateColorAsState(colors.primaryVariant, tween(600))
    val secondary by animateColorAsState(colors.secondary, tween(600))
    val secondaryVariant by animateColorAsState(colors.secondaryVariant, tween(600))
    val background by animateColorAsState(colors.background, tween(600))
    val surface by animateColorAsState(colors.surface, tween(600))
    val error by animateColorAsState(colors.error, tween(600))
    val onPrimary by animateColorAsState(colors.onPrimary, tween(600))
    val onSecondary by animateColorAsState(colors.onSecondary, tween(600))
    val onBackground by animateColorAsState(colors.onBackground, tween(600))
    val onSurface by animateColorAsState(colors.onSurface, tween(600))
    val onError by animateColorAsState(colors.onError, tween(600))

    // The dark/light branch is repeated so the built Colors carries the matching isLight flag,
    // which AppContent reads; the animated values alone would not set it.
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) {
            darkColors(
                primary = primary,
                primaryVariant = primaryVariant,
                secondary = secondary,
                secondaryVariant = secondaryVariant,
                background = background,
                surface = surface,
                error = error,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                onBackground = onBackground,
                onSurface = onSurface,
                onError = onError
            )
        } else {
            lightColors(
                primary = primary,
                primaryVariant = primaryVariant,
                secondary = secondary,
                secondaryVariant = secondaryVariant,
                background = background,
                surface = surface,
                error = error,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                onBackground = onBackground,
                onSurface = onSurface,
                onError = onError
            )
        },
        shapes = shapes,
    ) {
        // AppContent is composed inside MaterialTheme, so MaterialTheme.colors there is the
        // animated palette built above.
        ContentContainer(false) {
            AppContent(content)
        }
    }
}

@Composable
private fun AppContent(content: @Composable () -> Unit) {
    /**
     * 状态栏 ----start----
     */
    val systemUiController = rememberSystemUiController()
    // isLight flips as soon as the system setting changes while the colors are still fading, so
    // the status bar icons switch at once.
    val useDarkIcons = MaterialTheme.colors.isLight
    // SideEffect reapplies the bar settings after every successful recomposition, keeping them in
    // step with the current palette.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons
        )
        // Unlike the status bar, the navigation bar stays white with dark icons in both modes.
        systemUiController.setNavigationBarColor(
            color = Color.White,
            darkIcons = true,
            navigationBarContrastEnforced = true
        )
    }
    content()
}
