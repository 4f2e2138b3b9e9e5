/*
 * Places an element 50 dp below the given reference's bottom edge and 20 dp from the parent's
 * start, and leaves its size to wrap its content.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BlackViewTopConstraint(private val blackView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(parent.start, margin = 20.dp)
            top.linkTo(blackView.bottom, margin = 50.dp)
        }
    }

}
