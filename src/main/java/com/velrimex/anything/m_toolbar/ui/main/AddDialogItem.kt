/*
 * Draws one choice row of an add dialog: a faint divider line, then a full-width clickable row
 * with a round dark icon beside a title and an optional second line. The caller passes string and
 * drawable resource ids plus the action to run on a tap.
 */
package com.velrimex.anything.m_toolbar.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun addDialogItem(
    @DrawableRes iconId: Int,
    @StringRes title: Int,
    @StringRes content: Int? = null,
    onSelect: () -> Unit
) {
    // The half-dp divider uses onSurface at 5% alpha, so it follows the light or dark theme; it
    // sits above each row, so stacked rows get a line between them and one above the first.
    Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(MaterialTheme.colors.onSurface.copy(alpha = 0.05F)))
    // clickable comes before padding, so the tap area includes the 10 dp of vertical padding.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 40 dp circle minus 10 dp of padding on each side leaves the icon 20 dp wide, always
        // white on dark grey whatever the theme.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = "icon",
            modifier = Modifier.size(40.dp).background(Color(0xFF333333), CircleShape).padding(10.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(15.dp))
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(title),
                color = MaterialTheme.colors.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
            // With content null, neither the spacer nor the second text is drawn and the row holds
            // the title only.
            content?.let {
                Spacer(Modifier.height(3.dp))
                Text(
                    text = stringResource(it),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.65F),
                    fontSize = 13.sp
                )
            }
        }
    }
}
