/*
 * Aligns an element's top with the given reference's top and sets its width to 26 percent of the
 * parent, with no horizontal link set here.
 */
package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class GiveTimeTopConstraint(private val itemGiveTime: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(itemGiveTime.top)
            width = Dimension.percent(0.26f)
        }
    }
}
