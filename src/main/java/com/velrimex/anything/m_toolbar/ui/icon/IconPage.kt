/*
 * Builds a Compose settings screen for toolbar icons. IconItem lays out one row with
 * ConstraintLayout: an icon and its label on the left, a switch pinned to the right, and two
 * tappable texts chained between them that run caller-supplied hide and show actions. IconPage
 * wraps a Scaffold whose top bar calls onBack and whose body receives the Scaffold's inner padding
 * through IconPageContent.
 */
package com.velrimex.anything.m_toolbar.ui.icon

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import app.util.ToastUtils
import com.velrimex.toolbar.R
import com.velrimex.x_compose.widgets.TopBackTitle

@Composable
fun IconItem(
    @DrawableRes iconId: Int,
    @StringRes strId: Int,
    showFun: () -> Unit,
    hideFun: () -> Unit,
    isHide: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(10.dp, 0.dp)) {
        // Each of the five references is attached to exactly one child through constrainAs, and
        // the chain below links the hide and show references.
        val (icon, title, hide, show, switch) = createRefs()
        Icon(
            painter = painterResource(iconId),
            contentDescription = stringResource(strId),
            modifier = Modifier.run {
                size(25.dp)
                    .constrainAs(icon) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                }
            }, tint = MaterialTheme.colors.onBackground)
        Text(stringResource(strId), Modifier.constrainAs(title) {
            start.linkTo(icon.end, 5.dp)
            centerVerticallyTo(parent)
        }, color = MaterialTheme.colors.onBackground)
        // The switch holds no state of its own: it shows isHide, so the caller must update isHide
        // from onCheckedChange or the switch snaps back. The toast is picked from the new value
        // before the callback runs. When the callback is null, a toggle only shows the toast.
        Switch(
            checked = isHide,
            onCheckedChange = {
                if (it) ToastUtils.showShortToastRes(R.string.x_compose_already_close)
                else ToastUtils.showShortToastRes(R.string.x_compose_already_open)
                onCheckedChange?.invoke(it)
            },
            modifier = Modifier.constrainAs(switch) {
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            }
        )
        // With Spread, hide and show share the free space between the title's end and the switch's
        // start evenly.
        createHorizontalChain(hide, show, chainStyle = ChainStyle.Spread)
        Text(stringResource(R.string.b_toolbar_test_hide), Modifier
            .constrainAs(hide) {
                start.linkTo(title.end)
                end.linkTo(show.start)
                centerVerticallyTo(parent)
            }
            .padding(10.dp)
            .clickable {
                // A failing hideFun becomes a toast instead of crashing the screen. Only Exception
                // subclasses are caught, so Errors still propagate.
                try { hideFun.invoke() } catch (e: Exception) { ToastUtils.showShortToastRes(R.string.b_toolbar_has_exception) }
            }, color = Color(0xFF2296F1))
        Text(stringResource(R.string.b_toolbar_test_show), Modifier
            .constrainAs(show) {
                start.linkTo(hide.end)
                end.linkTo(switch.start)
                centerVerticallyTo(parent)
            }
            .padding(10.dp)
            .clickable {
                try { showFun.invoke() } catch (e: Exception) { ToastUtils.showShortToastRes(R.string.b_toolbar_has_exception) }
            }
            , color = Color(0xFF2296F1))
    }
}

@Composable
fun IconPage(
    onBack: () -> Unit
) {
    // The content lambda forwards the Scaffold's PaddingValues, so the body can avoid drawing
    // under the top bar.
    Scaffold(
        topBar = { TopBackTitle(R.string.b_toolbar_text_hide_icon) {
            onBack()
        }},
        content = { IconPageContent(it) })
}
