/*
 * Supplies back-arrow icon composables as stored lambdas for slot parameters; both draw the same
 * drawable tinted with the theme's onBackground color, read during composition so it follows theme
 * changes.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velrimex.x_compose.R

/**
 * Being an object, each lambda is created once and reused by every caller.
 */
object TopBarLambdas {

    /**
     * 返回图标，使用主题的 onBackground 颜色着色
     * */
    val backIconLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.x_compose_back),
            contentDescription = "back",
            tint = MaterialTheme.colors.onBackground
        )
    }

    // 与 backIconLambda 相同的返回图标
    val backIconAltLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.x_compose_back),
            contentDescription = "back",
            tint = MaterialTheme.colors.onBackground
        )
    }
}
