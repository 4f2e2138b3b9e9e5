/*
 * Holds shared composable lambdas so screens reuse the same item widgets and the same
 * confirm/cancel dialog button pair without redefining them; every lambda here takes its text from
 * string resource ids.
 */
package com.velrimex.x_compose.widgets

import androidx.compose.runtime.Composable
import com.velrimex.x_compose.R
import com.vanpra.composematerialdialogs.MaterialDialogButtons

object ItemWidgetLambdas {

    /**
     * ItemWidget复用
     * - @R.string.x_compose_color@
     * - @R.string.x_compose_slide_color@
     * - @R.string.x_compose_radio@
     *
     * */
    val colorItemLambda: @Composable () -> Unit = {
        itemWidget(title = R.string.x_compose_color, content = R.string.x_compose_slide_color)
    }

    /**
     * Passes no content id, unlike colorItemLambda, so itemWidget falls back to whatever it uses
     * when content is omitted.
     */
    val radioItemLambda: @Composable () -> Unit = {
        itemWidget(title = R.string.x_compose_radio)
    }

    /**
     * 复用Dialog按钮
     * */
    val dialogButtonsLambda: @Composable MaterialDialogButtons.() -> Unit = {
        // 确定按钮
        positiveButton(res = R.string.x_compose_sure)
        // 取消按钮
        negativeButton(res = R.string.x_compose_cancel)
    }
}
