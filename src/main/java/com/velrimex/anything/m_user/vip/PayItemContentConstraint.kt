/*
 * Constraint block that centers an element horizontally in the parent and puts it 10dp below the
 * priceText reference it is given.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PayItemContentConstraint(
    private val priceText: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
        constrainScope.top.linkTo(priceText.bottom, 10.dp)
    }
}
