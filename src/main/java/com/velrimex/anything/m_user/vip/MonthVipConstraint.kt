/*
 * Constraint block that aligns an element's top with monthVip's top and sizes it to 26% of the
 * parent width.
 */
package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MonthVipConstraint(
    private val monthVip: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(monthVip.top)
        // The percentage is of the parent, so a 300dp parent gives 78dp.
        constrainScope.width = Dimension.percent(0.26f)
    }
}
