/*
 * Reusable Compose content slots for the config page dialogs: a confirm-button label and the title
 * and body of a notification-settings prompt, all using the theme's onSurface colour.
 */
package com.velrimex.anything.m_toolbar.ui.config

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrimex.toolbar.R

/**
 * The RowScope receiver lets this be passed directly as a button's content slot.
 */
val sureButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.b_toolbar_sure), color = MaterialTheme.colors.onSurface)
}
val notifySetLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.b_toolbar_notify_set), color = MaterialTheme.colors.onSurface)
}

val notifyContentLambda: @Composable () -> Unit = {
    Column {
        Text(
            text = stringResource(id = R.string.b_toolbar_notify_content),
            color = MaterialTheme.colors.onSurface
        )
        // Shown below the explanatory text with a 2dp gap, and "notify" is its accessibility
        // content description.
        Image(painter = painterResource(id = R.drawable.b_toolbar_notify), "notify", modifier = Modifier.padding(top = 2.dp))
    }
}
