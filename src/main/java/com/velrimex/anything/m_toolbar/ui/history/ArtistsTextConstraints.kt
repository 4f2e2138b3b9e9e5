/*
 * Constraint block for the artists line: it sits directly under songText and above sourceText, and
 * spans songText's start to end so it shares the title's column.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ArtistsTextConstraints(
    private val songText: ConstrainedLayoutReference,
    private val sourceText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(songText.bottom, 0.dp)
        bottom.linkTo(sourceText.top)
        start.linkTo(songText.start)
        end.linkTo(songText.end)
        // fillToConstraints makes the width follow the two horizontal links rather than the text's
        // own size, so long names stay inside the title column.
        width = Dimension.fillToConstraints
    }
}
