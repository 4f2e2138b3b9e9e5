/*
 * Constraint block that puts an element's top 30dp below tipText's bottom, and sets no horizontal
 * link.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TipTextConstraint(
    private val tipText: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(tipText.bottom, 30.dp)
    }
}
