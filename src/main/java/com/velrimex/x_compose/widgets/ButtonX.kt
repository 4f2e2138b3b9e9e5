/*
 * Draws a pill-shaped, full-width button on an elevated surface with rounded top corners;
 * bottomButtonRes resolves a string resource and delegates to BottomButton, which passes onClick
 * straight to the Button.
 */
package com.velrimex.x_compose.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun bottomButtonRes(@StringRes resId: Int, onClick: () -> Unit) {
    BottomButton(text = stringResource(id = resId), onClick = onClick)
}

@Composable
fun BottomButton(text: String, onClick: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp),
        color = MaterialTheme.colors.background,
        elevation = 15.dp
    ) {
        // RoundedCornerShape(50) means 50 percent, so the 50dp-tall button gets fully round ends;
        // padding comes before fillMaxWidth, leaving the button 40dp narrower than the surface.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(50),
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth()
                .height(50.dp)
        ) {
            Text(text = text)
        }
    }
}
