package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope

object VipPageTopConstraint: (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        // Anchors this element to the top of the parent layout.
        p1.top.linkTo(p1.parent.top)
    }
}
