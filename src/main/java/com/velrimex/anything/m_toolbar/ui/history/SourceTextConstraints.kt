/*
 * Constraint block for the source line: it sits 2.dp below artistsText and above durationText,
 * spanning songText's start to end so it shares the title's column.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SourceTextConstraints(
    private val artistsText: ConstrainedLayoutReference,
    private val durationText: ConstrainedLayoutReference,
    private val songText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(artistsText.bottom, 2.dp)
        bottom.linkTo(durationText.top)
        start.linkTo(songText.start)
        end.linkTo(songText.end)
        // The width comes from songText's edges, so this line is never wider than the title, and
        // longer text depends on the Text's own overflow setting.
        width = Dimension.fillToConstraints
    }
}
