/*
 * Two top-bar composables that share the same layout: a 50 dp row styled by
 * ModifierUtils.topBarModifier, a back-arrow icon button that calls onBack, and a semibold 18 sp
 * title read from a string resource. TopBackTitle places the title right after the button, while
 * TitleWithIcon lets the title take the leftover width and appends caller-supplied content at the
 * end of the row.
 */
package com.velrimex.x_compose.widgets

import ui.ModifierUtils
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TopBackTitle(@StringRes strId: Int, onBack: () -> Unit) {
    Row(
        modifier = ModifierUtils.topBarModifier(Modifier)
            .height(50.dp)
            .padding(start = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onBack.invoke() }, content = {
            Icon(Icons.Outlined.ArrowBack, contentDescription = null, modifier = Modifier.size(32.dp))
        })
        Text(
            text = stringResource(id = strId),
            modifier = Modifier.padding(start = 20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
    }
}

@Composable
fun TitleWithIcon(@StringRes strId: Int, onBack: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // The padding covers both sides, unlike TopBackTitle, so trailing content keeps a 10 dp gap
    // from the right edge.
    Row(
        modifier = ModifierUtils.topBarModifier(Modifier)
            .height(50.dp)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onBack.invoke() },
            content = {
                Icon(Icons.Outlined.ArrowBack, contentDescription = null, modifier = Modifier.size(32.dp))
            })
        // weight(1f) gives the title all width left after the button and the trailing content,
        // which pushes that content to the right edge and makes a long title shrink instead of
        // crowding it out.
        Text(
            text = stringResource(id = strId),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600
        )
        // The content lambda runs in RowScope, so callers can apply Row modifiers such as weight
        // or align to their trailing items.
        content()
    }
}
