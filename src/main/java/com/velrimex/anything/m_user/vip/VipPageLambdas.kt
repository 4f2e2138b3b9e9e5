/*
 * Holds reusable Compose slot lambdas for the VIP page: a centered, VIP-colored "open now" label
 * for a button's content and a white back arrow icon.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velrimex.anything.m_user.R
import com.velrimex.x_compose.theme.vipColor

/**
 * As object properties, each lambda is created once and that same instance is passed wherever it's
 * used; nowOpenText needs a RowScope receiver, so it only fits row-scoped content slots such as a
 * Button's.
 */
object VipPageLambdas {

    /**
     * Button content: the centered "open now" label.
     */
    val nowOpenText: @[Composable] RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.m_user_now_open), color = vipColor, fontSize = 15.sp, fontWeight = FontWeight.W400, textAlign = TextAlign.Center
        )
    }

    /**
     * White back arrow icon.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.m_user_ic_back), contentDescription = "back", tint = Color.White)
    }
}
