/*
 * Provides label and content slots for the course tab's action buttons and for a notification
 * title and body. Each lambda reads its text from string resources when it composes, so the text
 * follows the current locale. It reads its colors from the nearest MaterialTheme. The RowScope
 * receivers let the button labels be passed directly as a button's row content. The no-receiver
 * lambdas fit plain composable slots.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrimex.toolbar.R

/**
 * Uses the same onError color, 16 sp size and centered alignment as the two look-buttons below.
 * Changing one of them leaves the three labels looking different.
 */
val addShortcutButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_add_shortcut),
        color = MaterialTheme.colors.onError,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Uses a plainer onSurface style with default size and alignment, unlike the three large action
 * labels.
 */
val sureButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_sure),
        color = MaterialTheme.colors.onSurface
    )
}

/**
 * Has no receiver scope, so it can fill a plain composable slot such as a title.
 */
val notifySetLambda: (@Composable () -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_notify_set),
        color = MaterialTheme.colors.onSurface
    )
}

/**
 * Stacks the explanation text above an illustration. Arrangement.Top keeps both at the top when
 * the column is given more height than they need.
 */
val notifyContentLambda: (@Composable () -> Unit) = {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.b_toolbar_notify_content),
            color = MaterialTheme.colors.onSurface
        )
        // The 2 dp top padding keeps the image from touching the text above it.
        Image(
            painter = painterResource(R.drawable.b_toolbar_notify),
            contentDescription = "notify",
            modifier = Modifier.padding(top = 2.dp)
        )
    }
}

val lookQuestionButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_look_question),
        color = MaterialTheme.colors.onError,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

val lookVideoButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_look_video),
        color = MaterialTheme.colors.onError,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}
