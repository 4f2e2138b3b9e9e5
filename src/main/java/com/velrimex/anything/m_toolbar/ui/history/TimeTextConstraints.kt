/*
 * Constraint block for the time line: it sits 2.dp below durationText, in songText's column, and
 * leaves a 20.dp margin above the parent's bottom.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TimeTextConstraints(
    private val durationText: ConstrainedLayoutReference,
    private val songText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(durationText.bottom, 2.dp)
        // The 20.dp bottom link sets the gap between the last line and the card's lower edge.
        bottom.linkTo(parent.bottom, 20.dp)
        start.linkTo(songText.start)
        end.linkTo(songText.end)
        width = Dimension.fillToConstraints
    }
}
