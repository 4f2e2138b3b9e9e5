/*
 * Constraint block that centers an element horizontally in the parent and puts it 2dp below the
 * contentText reference it is given.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PayItemTipConstraint(
    private val contentText: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.centerHorizontallyTo(constrainScope.parent)
        constrainScope.top.linkTo(contentText.bottom, 2.dp)
    }
}
