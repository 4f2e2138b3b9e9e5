/*
 * Constraint block that pins an element to the parent's top-right corner, 5.dp down and 10.dp in
 * from the end.
 */
package com.velrimex.anything.m_toolbar.ui.history

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object CountTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(parent.top, 5.dp)
        end.linkTo(parent.end, 10.dp)
    }
}
