/*
 * Constraint block for the title: 20.dp from the parent's start and top, ending at countText's
 * start and sitting above artistsText.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class SongTextConstraints(
    private val countText: ConstrainedLayoutReference,
    private val artistsText: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        start.linkTo(parent.start, 20.dp)
        end.linkTo(countText.start)
        top.linkTo(parent.top, 20.dp)
        bottom.linkTo(artistsText.top)
        // fillToConstraints stretches the title from the left margin to the count box, so a long
        // title cannot run under the count.
        width = Dimension.fillToConstraints
    }
}
