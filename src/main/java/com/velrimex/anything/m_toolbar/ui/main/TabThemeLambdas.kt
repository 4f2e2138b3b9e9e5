/*
 * Provides composable slots for the theme tab. These are an empty-state item for a lazy list, four
 * short button labels, and a title with a height-capped, scrollable body. All text comes from
 * string resources, and all colors come from the nearest MaterialTheme. The RowScope labels fit
 * button content, and the LazyItemScope lambda fits a lazy list item.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrimex.toolbar.R

/**
 * Forms one lazy item: the 50 dp spacer comes first and pushes the message down. fillMaxWidth
 * gives the text the full width, so TextAlign.Center centers it across that width.
 */
val noCloudItemLambda: (@Composable LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(50.dp))
    Text(
        text = stringResource(id = R.string.b_toolbar_no_cloud),
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onBackground
    )
}

/**
 * This label and the three below share the same onSurface style with default size. They differ
 * only in their string resource.
 */
val addButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_add),
        color = MaterialTheme.colors.onSurface
    )
}

val previewButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_preview),
        color = MaterialTheme.colors.onSurface
    )
}

val cancelButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_cancel),
        color = MaterialTheme.colors.onSurface
    )
}

val deleteButtonLambda: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_text_delete),
        color = MaterialTheme.colors.onSurface
    )
}

/**
 * Has no receiver scope, so it fits a plain title slot. It uses full onSurface, while the body
 * below is dimmed.
 */
val themeConfigTitleLambda: (@Composable () -> Unit) = {
    Text(
        text = stringResource(id = R.string.b_toolbar_theme_config),
        color = MaterialTheme.colors.onSurface
    )
}

/**
 * heightIn caps the column at 400 dp. verticalScroll lets longer text scroll instead of growing
 * past that cap. rememberScrollState keeps the scroll position across recompositions.
 */
val themeContentLambda: (@Composable () -> Unit) = {
    Column(
        modifier = Modifier
            .heightIn(max = 400.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // Copying onSurface with alpha 0.8 dims the body slightly relative to the full-strength
        // title.
        Text(
            text = stringResource(id = R.string.b_toolbar_theme_content),
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.8f)
        )
    }
}
