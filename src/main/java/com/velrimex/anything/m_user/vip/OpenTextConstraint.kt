/*
 * Constraint block that places an element 20dp below openText and makes it 26% of the parent
 * width, with no horizontal link set here.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class OpenTextConstraint(
    private val openText: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(openText.bottom, 20.dp)
        constrainScope.width = Dimension.percent(0.26f)
    }
}
