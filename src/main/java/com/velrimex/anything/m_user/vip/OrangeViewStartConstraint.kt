/*
 * The start-side counterpart: centers an element vertically on the given reference and puts its
 * start 20 dp inside that reference's start, with its size wrapping its content.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OrangeViewStartConstraint(private val orangeView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            centerVerticallyTo(orangeView)
            start.linkTo(orangeView.start, 20.dp)
        }
    }
}
