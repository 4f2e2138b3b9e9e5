/*
 * Applies the same two rules as GiveTimeTopConstraint: the top is aligned with the given
 * reference's top and the width is 26 percent of the parent, for example 93.6 dp in a 360 dp
 * parent.
 */
package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class GiveTimeTopConstraintAlt(private val itemGiveTime: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(itemGiveTime.top)
            width = Dimension.percent(0.26f)
        }
    }
}
