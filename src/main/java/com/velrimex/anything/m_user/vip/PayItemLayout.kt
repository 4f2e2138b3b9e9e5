/*
 * Draws one pay option inside a caller's ConstraintLayout: a price with a unit label beside it, a
 * content line below them and, when tip is not null, a tip line under the content. Each Text is
 * placed by its own constraint class, which receives the reference it anchors to, so priceText
 * anchors the unit and content and contentText anchors the tip. The selected flag only switches
 * the gray used for the unit and tip text.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.velrimex.anything.m_user.R
import com.velrimex.x_compose.theme.black3

class PayItemLayout(
    private val price: Float,
    private val selected: Boolean,
    private val content: String,
    private val tip: String?
) {

    @Composable
    operator fun invoke(scope: ConstraintLayoutScope) {
        with(scope) {
            // All four references are created on every call, even when tip is null and tipText
            // gets no Text.
            val (priceText, unitText, contentText, tipText) = scope.createRefs()

            // A packed chain keeps the price and unit side by side and centers the pair
            // horizontally in the parent.
            scope.createHorizontalChain(priceText, unitText, chainStyle = ChainStyle.Packed)
            // Float interpolation prints a whole price with a decimal, so 30f shows as "30.0".
            Text(
                text = "$price",
                modifier = Modifier.constrainAs(priceText, PayItemPriceConstraint),
                color = black3,
                fontSize = 22.sp,
                fontWeight = FontWeight.W600
            )
            Text(
                text = stringResource(id = R.string.m_user_unit_money),
                modifier = Modifier.constrainAs(unitText, PayItemUnitConstraint(priceText)),
                color = if(selected) Color(0XFF888888) else Color(0XFFAAAAAA),
                fontSize = 10.sp,
                fontWeight = FontWeight.W300
            )
            Text(
                text = content,
                modifier = Modifier.constrainAs(contentText, PayItemContentConstraint(priceText)),
                color = black3,
                fontSize = 18.sp,
                fontWeight = FontWeight.W600
            )
            // The tip Text is emitted only for a non-null tip.
            tip?.run {
                Text(
                    text = tip,
                    modifier = Modifier.constrainAs(tipText, PayItemTipConstraint(contentText)),
                    color = if(selected) Color(0XFF888888) else Color(0XFFAAAAAA),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W300
                )
            }
        }
    }

}
