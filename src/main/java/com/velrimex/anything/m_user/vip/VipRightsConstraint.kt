/*
 * Holds two constraint blocks for the rights area. One aligns an element's start with vipRights
 * and puts it 50dp below itemGiveTime. The other puts an element 20dp below vipRights at 26% of
 * the parent width.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class VipRightsConstraint(
    private val vipRights: ConstrainedLayoutReference,
    private val itemGiveTime: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(vipRights.start)
        constrainScope.top.linkTo(itemGiveTime.bottom, 50.dp)
    }
}

/**
 * Internal, so it can be used only within this module; it sets no horizontal link, only a top link
 * and a width.
 */
internal class VipRightsItemConstraint(private val vipRights: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(vipRights.bottom, margin = 20.dp)
            width = Dimension.percent(0.26f)
        }
    }

}
