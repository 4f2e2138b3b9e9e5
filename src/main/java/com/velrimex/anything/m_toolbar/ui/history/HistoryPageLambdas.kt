/*
 * Reusable Compose content for the history page: a delete icon, an empty-history message, a list
 * gap and an empty slot. The lambdas are vals on an object, so each is built once and shared by
 * every caller. The two with a LazyItemScope receiver can only run as lazy list item content.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrimex.toolbar.R

object HistoryPageLambdas {
    /**
     * Draws the delete drawable at 22dp, tinted with the current theme's onBackground color.
     */
    internal val deleteIconLambda: @Composable() () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.b_toolbar_delete),
            contentDescription = "clear",
            modifier = Modifier.size(22.dp),
            tint = MaterialTheme.colors.onBackground
        )
    }
    /**
     * The 50dp spacer comes first, placing the message below it; the text spans the full width so
     * centred alignment centres it horizontally.
     */
    internal val emptyHistoryTextLambda: @Composable() LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(50.dp))
        Text(
            text = stringResource(id = R.string.b_toolbar_no_history),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center
        )
    }
    /**
     * A list item that adds 30dp of vertical space.
     */
    internal val spacerLambda: @Composable() LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(30.dp)) }
    /**
     * Emits nothing, for slots that take a composable but should show no content.
     */
    internal val placeholderLambda: @Composable() () -> Unit = {  }
}
