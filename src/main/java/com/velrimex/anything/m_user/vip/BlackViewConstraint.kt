/*
 * Pins a layout element's bottom to the given reference's bottom and spans it across the parent,
 * inset 20 dp on each side.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BlackViewConstraint(private val blackView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        val unit = 20f
        constrainScope.apply {
            bottom.linkTo(blackView.bottom)
            start.linkTo(parent.start, margin = unit.dp)
            end.linkTo(parent.end, margin = unit.dp)
            // The width fills the space between both horizontal links minus their margins, so a
            // 360 dp parent gives 320 dp.
            width = Dimension.fillToConstraints
        }
    }
}
