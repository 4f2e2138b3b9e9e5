/*
 * Builds a membership purchase screen in Compose. VipPage puts BlackTopTitle in a Scaffold top bar
 * and fills a vertically scrolling ConstraintLayout with content from VipConstraintContent,
 * passing it the view model and the selected-option state. IconText and PayItem are reusable
 * pieces: an icon in a tinted circle above a caption, and a bordered, clickable price card.
 * Selection state lives in VipPage; PayItem only draws the select flag it is given and reports
 * taps through onSelect.
 */
package com.velrimex.anything.m_user.vip

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrimex.anything.m_user.R
import com.velrimex.x_compose.theme.vipBgColor
import com.velrimex.x_compose.theme.vipColor
import com.velrimex.x_compose.theme.vipColorLight
import ui.ModifierUtils

/**
 * The title fills the whole Box width and centers its text, so it stays centered on screen
 * whatever the back button's width is; it is drawn after the button and so sits above it.
 */
@Composable
fun BlackTopTitle(
    onBack: () -> Unit,
) {
    // topBarModifier is applied before height, so the 50dp bar is measured below the status bar
    // rather than including it.
    Box(
        modifier = ModifierUtils.topBarModifier(Modifier.background(vipBgColor))
            .height(50.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        IconButton(
            onClick = { onBack() },
            content = {
                Icon(
                    Icons.Outlined.KeyboardArrowLeft,
                    contentDescription = "",
                    tint = Color.White,
                    modifier = Modifier.size(28.dp)
                )
            }
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.m_user_open_vip),
            color = Color.White,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W600,
            fontSize = 18.sp,
        )
    }
}

/**
 * The caller's modifier goes on the outer column, so the caller controls size and placement while
 * the icon itself keeps a fixed size.
 */
@Composable
fun IconText(
    @StringRes content: Int,
    @DrawableRes iconId: Int,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order sets the look: size fixes 55dp, the circle background fills those 55dp,
        // then 13dp padding leaves 55 - 2*13 = 29dp for the drawn icon inside the circle.
        Icon(
            painter = painterResource(iconId),
            contentDescription = "ico",
            modifier = Modifier
                .size(55.dp)
                .background(vipBgColor, CircleShape)
                .padding(13.dp),
            tint = vipColor,
        )
        Text(
            text = stringResource(content), modifier = Modifier.padding(top = 5.dp),
            color = Color(0xFF666666),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W400
        )
    }
}

/**
 * price, content and tip are passed unchanged to PayItemLayout together with select; tip may be
 * null.
 */
@Composable
fun PayItem(
    modifier: Modifier,
    select: Boolean,
    price: Float,
    content: String,
    tip: String?,
    onSelect: () -> Unit
) {
    // clickable is chained after the caller's modifier, so the whole card surface, border
    // included, reacts to taps.
    Surface(
        modifier = modifier
            .clickable { onSelect() },
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp, vipColor)
    ) {
        // Both branches use the same padding, so the card keeps its size when selection changes
        // and only the gradient differs. Background is applied before padding, so the gradient
        // also covers the padded area, clipped to the same 10dp corners as the Surface.
        ConstraintLayout(
            modifier = if (select) {
                 Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                vipColorLight.copy(alpha = 0.8f),
                                vipColor.copy(alpha = 0.8f)
                            )
                        ),
                        RoundedCornerShape(10.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 30.dp)
            } else {
                Modifier.padding(horizontal = 10.dp, vertical = 30.dp)
            }
        ) {
            // PayItemLayout returns a function that is called with this ConstraintLayout's scope,
            // so its children are placed inside this layout.
            PayItemLayout(price, select, content, tip)(this)
        }
    }
}


/**
 * vipVm defaults to viewModel(), which returns the instance held by the nearest
 * ViewModelStoreOwner, so recomposition reuses the same view model.
 */
@Composable
fun VipPage(
    vipVm: VipViewModel = viewModel(),
    onBack: () -> Unit
) {
    // Starts with id 2 selected; VipConstraintContent receives this state and is expected to
    // compare it against each option's id, so the default must match one of those ids or no option
    // shows as checked.
    val checkedId = remember { mutableStateOf(2) }
    Scaffold(
        topBar = {
            BlackTopTitle(onBack)
        },
        content = { _ ->
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    // Runs the content built by VipConstraintContent inside this ConstraintLayout;
                    // checkedId is passed as the state object rather than its value, so that
                    // content can both read and change the selection.
                    with(VipConstraintContent(vipVm, checkedId)) { invoke() }
                }
            }
        }
    )
}
