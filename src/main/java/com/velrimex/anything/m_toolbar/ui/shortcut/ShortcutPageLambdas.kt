/*
 * Holds the body of the shortcut page as a single composable lambda: two headed sections of usage
 * notes, then the app selection button. Because the lambda lives in an object as a @JvmField, one
 * instance is created and reused by every caller.
 */
package com.velrimex.anything.m_toolbar.ui.shortcut

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrimex.toolbar.R

/**
 * Each caller gets the same stored lambda instead of building a new one.
 */
internal object ShortcutPageLambdas {

    // Page body: usage notes followed by the app selection button
    @JvmField
    val content: @Composable (PaddingValues) -> Unit = {
        Column(Modifier.padding(horizontal = 20.dp)) {
            // Each section uses the same rhythm: 15dp before the heading at 15sp in full
            // onBackground colour, and 5dp before the body text at 13sp in 65% alpha.
            Spacer(Modifier.height(15.dp))
            Text(
                stringResource(R.string.b_toolbar_shortcut_effect),
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp
            )
            Spacer(Modifier.height(5.dp))
            Text(
                stringResource(R.string.b_toolbar_shortcut_content),
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.65F),
                fontSize = 13.sp
            )
            Spacer(Modifier.height(15.dp))
            Text(
                stringResource(R.string.b_toolbar_shortcut_step),
                color = MaterialTheme.colors.onBackground,
                fontSize = 15.sp
            )
            Spacer(Modifier.height(5.dp))
            Text(
                stringResource(R.string.b_toolbar_shortcut_step_content),
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.65F),
                fontSize = 13.sp
            )
            // There is a wider 20dp gap before the button, which sets it apart from the text
            // above.
            Spacer(Modifier.height(20.dp))
            SelectButton()
        }
    }
}
