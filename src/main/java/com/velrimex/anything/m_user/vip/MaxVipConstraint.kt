package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MaxVipConstraint(
    private val maxVip: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(maxVip.bottom, 10.dp)
        // Start and end both have a 22.dp margin; fillToConstraints stretches width between them,
        // e.g. 360dp parent gives 316dp.
        p1.start.linkTo(p1.parent.start, 22.dp)
        p1.end.linkTo(p1.parent.end, 22.dp)
        p1.width = Dimension.fillToConstraints
    }
}
