/*
 * Constraint block that places an element 10dp below maxVip and stretches it between the parent's
 * start and end, with a 22dp inset on each side.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MaxVipConstraint(
    private val maxVip: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(maxVip.bottom, 10.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, 22.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 22.dp)
        // fillToConstraints makes the width follow both horizontal links, so on a 360dp parent the
        // element spans 316dp.
        constrainScope.width = Dimension.fillToConstraints
    }
}
