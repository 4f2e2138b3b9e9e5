package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class VipRightsConstraint(
    private val vipRights: ConstrainedLayoutReference,
    private val itemGiveTime: ConstrainedLayoutReference
): ConstrainScope.() -> Unit {

    override fun invoke(p1: ConstrainScope) {
        // Shares the start edge of vipRights, so both left-align.
        p1.start.linkTo(vipRights.start)
        // The 50.dp gap below itemGiveTime separates this block from the item rows above.
        p1.top.linkTo(itemGiveTime.bottom, 50.dp)
    }
}
