/*
 * Draws the add icon from a drawable, tinted with the theme's onPrimary color for use on
 * primary-colored surfaces.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.velrimex.toolbar.R

/**
 * The contentDescription is a fixed literal rather than a string resource, so it is not localized.
 */
val addIconLambda: (@Composable () -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.b_toolbar_add),
        contentDescription = "add",
        tint = MaterialTheme.colors.onPrimary
    )
}

private val emptyContentLambda: (@Composable () -> Unit) = {}
