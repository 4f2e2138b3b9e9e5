/*
 * Function object that calls performClick on the wrapped View whenever invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.view.View

internal class KuGouLiteViewClickAction(
    private val view: View
) : () -> Unit {

    override fun invoke() {
        view.performClick()
    }

}
