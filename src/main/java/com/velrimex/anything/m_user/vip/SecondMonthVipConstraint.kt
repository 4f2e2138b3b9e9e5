/*
 * Constraint block that aligns an element's top with monthVip's top and gives it 26% of the parent
 * width, the same rules as MonthVipConstraint.
 */
package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SecondMonthVipConstraint(
    private val monthVip: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(monthVip.top)
        constrainScope.width = Dimension.percent(0.26f)
    }
}
