/*
 * Builds the VIP purchase page as constraint-placed children: a colored header band with a large
 * title, a gradient label, a row of three rights items, three price cards, a hint and a buy
 * button. The rights items and the price cards each form a spread horizontal chain, so each row
 * shares the width evenly. Labels and icons come from the view model's uiState, and prices and
 * tips from payInfo. The chosen plan lives only in the shared checkedId state, which the cards'
 * select actions write and the buy button's action receives.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.velrimex.anything.m_user.R
import com.velrimex.x_compose.theme.vipBgColor
import com.velrimex.x_compose.theme.vipColor
import com.velrimex.x_compose.theme.vipColorLight

/**
 * VIP Constraint Content
 */
class VipConstraintContent(
    private val vipVm: VipViewModel,
    private val checkedId: MutableState<Int>
) {

    /**
     * Lays out the VIP page inside the caller's ConstraintLayout; it must be invoked from a
     * ConstraintLayoutScope, since every child is placed with constrainAs against refs created
     * here. Not restartable: the state it reads (the prices) recomposes the ConstraintLayout's
     * content, which resets the scope first; restarted alone it would take a second set of refs,
     * guideline and chains from the scope, and the children would lose their constraints.
     */
    @Composable
    @NonRestartableComposable
    operator fun ConstraintLayoutScope.invoke() {
        // A single createRefs call hands out all fifteen refs; its destructuring stops at sixteen
        // components, so more than one further child would need a second createRefs call.
        val (tip, buyButton, monthItem,
            yearItem, maxItem, bgColor, vipLabel,
            vipText, title, vipIcon, rights,
            rightItem, rightItemTwo, rightItemThree, open
        ) = createRefs()
        // The title hangs from this guideline, 100dp below the layout's top, rather than from the
        // header band, so resizing the 160dp band does not move the title.
        val titleTopMargin = createGuidelineFromTop(100.dp)
        // Spread style leaves equal gaps before, between and after the three rights items.
        createHorizontalChain(
            rightItem, rightItemTwo, rightItemThree,
            chainStyle = ChainStyle.Spread
        )
        // Chain order runs from the start side, so the cards appear as max, year, month, the
        // reverse of their checkedId values 2, 1, 0.
        createHorizontalChain(
            maxItem, yearItem, monthItem,
            chainStyle = ChainStyle.Spread
        )

        // This full-width 160dp band is the anchor for vipLabel and rights, so moving it shifts
        // both.
        Spacer(modifier = Modifier.fillMaxWidth()
            .height(160.dp)
            .background(vipBgColor)
            .constrainAs(bgColor, VipPageTopConstraint)
        )

        // The title text, color and 100sp size are fixed here rather than taken from resources or
        // the theme.
        Text(
            modifier = Modifier.constrainAs(title, VipGuideLineConstraint(titleTopMargin)),
            text = "VIP",
            letterSpacing = 0.25.sp,
            fontSize = 100.sp,
            color = Color(0xFF444444),
            fontWeight = FontWeight.Bold
        )

        // Only the top corners are rounded, so the label's bottom edge meets whatever is
        // constrained below it squarely.
        Spacer(
            modifier = Modifier
                .height(80.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(vipColorLight, vipColor)
                    ), shape = RoundedCornerShape(
                        topStart = 15.dp,
                        topEnd = 15.dp
                    )
                )
                .constrainAs(vipLabel, BlackViewConstraint(bgColor))
        )
        // The label text and the icon share vipLabel as their anchor, one at the start and one at
        // the end, so both move with the label.
        Text(
            modifier = Modifier.constrainAs(vipText, OrangeViewStartConstraint(vipLabel)),
            text = stringResource(id = R.string.m_user_text_vip),
            color = vipBgColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        Icon(
            modifier = Modifier.constrainAs(vipIcon, OrangeViewEndConstraint(vipLabel)),
            painter = painterResource(id = R.drawable.m_user_vip),
            contentDescription = "vip",
            tint = vipBgColor
        )
        Text(
            modifier = Modifier.constrainAs(rights, BlackViewTopConstraint(bgColor)),
            text = stringResource(id = R.string.m_user_vip_rights),
            color = vipBgColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        // The three rights items read uiState.value directly; a new VipUiBean changes all three
        // together.
        IconText(
            vipVm.uiState.value.stringId, vipVm.uiState.value.iconId,
            Modifier.constrainAs(rightItem, VipRightsItemConstraint(rights))
        )

        // The second and third items are both placed against rightItem rather than against each
        // other, so rightItem sets the row's vertical position.
        IconText(
            vipVm.uiState.value.stringIdTwo, vipVm.uiState.value.iconIdTwo,
            Modifier.constrainAs(rightItemTwo, GiveTimeTopConstraint(rightItem))
        )

        IconText(
            vipVm.uiState.value.stringIdThr, vipVm.uiState.value.iconIdThr,
            Modifier.constrainAs(rightItemThree, GiveTimeTopConstraintAlt(rightItem))
        )


        // This heading is constrained against both the rights heading and the first rights item.
        Text(
            modifier = Modifier.constrainAs(
                open,
                VipRightsConstraint(rights, rightItem)
            ),
            text = stringResource(id = R.string.m_user_text_open),
            color = vipBgColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        // Month, year and max map to checkedId 0, 1 and 2; OpenVipUrlAction reads the same value,
        // so these numbers must stay in step with it.
        PayItem(
            modifier = Modifier.constrainAs(
                monthItem,
                OpenTextConstraint(open)
            ),
            select = checkedId.value == 0,
            price = vipVm.payInfo.value.monthPrice,
            content = stringResource(id = R.string.m_user_vip_month),
            tip = vipVm.payInfo.value.monthTip,
            onSelect = remember(checkedId) { CheckedIdZeroAction(checkedId) }
        )
        // Year and max are both placed against monthItem, so the month card is the vertical anchor
        // of the price row, and the hint below follows maxItem.
        PayItem(
            modifier = Modifier.constrainAs(
                yearItem,
                MonthVipConstraint(monthItem)
            ),
            select = checkedId.value == 1,
            price = vipVm.payInfo.value.yearPrice,
            content = stringResource(id = R.string.m_user_vip_year),
            tip = vipVm.payInfo.value.yearTip,
            onSelect = remember(checkedId) { CheckedIdOneAction(checkedId) }
        )
        // Each remember is keyed on the checkedId state object, so the select action is rebuilt
        // only if a different state is passed in.
        PayItem(
            modifier = Modifier.constrainAs(
                maxItem,
                SecondMonthVipConstraint(monthItem)
            ),
            select = checkedId.value == 2,
            price = vipVm.payInfo.value.maxPrice,
            content = stringResource(id = R.string.m_user_vip_max),
            tip = vipVm.payInfo.value.maxTip,
            onSelect = remember(checkedId) { CheckedIdTwoAction(checkedId) }
        )
        // Sitting under maxItem, the hint moves with the price row, and the buy button below is
        // positioned from the hint.
        Text(
            modifier = Modifier.constrainAs(tip, MaxVipConstraint(maxItem)),
            text = stringResource(id = R.string.m_user_tip_buy),
            color = Color(0xFFAAAAAA),
            fontSize = 11.sp,
            fontWeight = FontWeight.Light
        )

        // A fresh OpenVipUrlAction is built on each composition; it gets the state object, not its
        // value, so the plan in effect at click time is the one used.
        Button(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(55.dp)
            .constrainAs(buyButton, TipTextConstraint(tip)),
            onClick = OpenVipUrlAction(vipVm, checkedId),
            colors = ButtonDefaults.buttonColors(backgroundColor = vipBgColor),
            content = VipPageLambdas.nowOpenText
        )
    }
}
