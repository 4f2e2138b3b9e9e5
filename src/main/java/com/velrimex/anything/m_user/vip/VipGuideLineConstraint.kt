/*
 * Anchors an element to the parent's end and links its top to the parent's top and its bottom to
 * the given horizontal guideline, so the content-sized element is centered between the two.
 */
package com.velrimex.anything.m_user.vip

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class VipGuideLineConstraint(private val guideLine: ConstraintLayoutBaseScope.HorizontalAnchor) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(guideLine)
        }
    }
}
