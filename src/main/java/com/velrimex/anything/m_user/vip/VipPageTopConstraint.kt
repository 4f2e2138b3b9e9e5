/*
 * Constraint object that pins an element's top to the parent's top, with no margin or horizontal
 * link.
 */
package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope

object VipPageTopConstraint: (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
    }
}
