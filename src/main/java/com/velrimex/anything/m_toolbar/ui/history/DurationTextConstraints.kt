/*
 * Constraint block for the duration line: it sits 2.dp below sourceText and above timeText,
 * between songText's start and end, so it stays in the title's column.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DurationTextConstraints(
    private val sourceText: ConstrainedLayoutReference,
    private val timeText: ConstrainedLayoutReference,
    private val songText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(sourceText.bottom, 2.dp)
        bottom.linkTo(timeText.top)
        start.linkTo(songText.start)
        end.linkTo(songText.end)
        // Without fillToConstraints the two horizontal links would center the text at its natural
        // width instead of stretching it across the column.
        width = Dimension.fillToConstraints
    }
}
