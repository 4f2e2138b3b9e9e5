/*
 * Constraint block that starts an element 1dp after priceText's end and aligns their baselines, so
 * texts of different sizes share one text line.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PayItemUnitConstraint(
    private val priceText: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(priceText.end, 1.dp)
        constrainScope.baseline.linkTo(priceText.baseline)
    }
}
