package com.velrimex.anything.m_user.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrimex.anything.m_user.R

/**
 * Holds composable lambdas as single shared instances, so each recomposition reuses the same
 * object rather than allocating a new lambda.
 */
object ComposableSingletons {
    /**
     * The forgot-password label is drawn at 25% alpha of onBackground so it reads as a secondary
     * action beside the main button. (Not named LoginPageKt: the Compose compiler gives that JVM
     * name to the lambdas of LoginPage.kt.)
     */
    object LoginPageLambdas {
        // Content of the "forgot password" text button
        val textButtonContent: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.m_user_text_forget_password),
                modifier = Modifier.padding(horizontal = 1.dp, vertical = 1.dp),
                style = TextStyle(
                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.25f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp
                )
            )
        }
    }
}
