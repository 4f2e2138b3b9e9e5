/*
 * Constraint block that hangs an element from statusText's bottom down to 2.dp above the parent's
 * bottom, 20.dp from the end, and stretches its height to fill that gap.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StatusTextConstraints(
    private val statusText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        end.linkTo(parent.end, 20.dp)
        top.linkTo(statusText.bottom)
        bottom.linkTo(parent.bottom, 2.dp)
        // Because the height is fillToConstraints, the element takes whatever vertical space lies
        // between the status row and the bottom margin.
        height = Dimension.fillToConstraints
    }
}
