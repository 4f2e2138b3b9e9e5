/*
 * Defines the logout button's label: a resource string with fixed padding, weight and size.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrimex.toolbar.R

/**
 * Sets no color, so the text takes LocalContentColor from its surroundings, such as an enclosing
 * button's content color. The 10 dp padding enlarges the label on every side.
 */
val logoutButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_logout),
        modifier = Modifier.padding(10.dp),
        fontWeight = FontWeight.W400,
        fontSize = 15.sp
    )
}
