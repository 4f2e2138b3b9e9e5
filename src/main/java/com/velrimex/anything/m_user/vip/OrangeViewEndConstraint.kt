/*
 * Centers an element vertically on the given reference and puts its end 20 dp inside that
 * reference's end, with a fixed height of 30 dp.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OrangeViewEndConstraint(private val orangeView: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            centerVerticallyTo(orangeView)
            end.linkTo(orangeView.end, margin = 20.dp)
            height = Dimension.value(30.dp)
        }
    }
}
