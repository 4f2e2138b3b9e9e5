/*
 * Function object that performs a click on the given ImageButton each time it is invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.widget.ImageButton

internal class KuGouLiteImageButtonClickAction(
    private val imageButton: ImageButton
) : () -> Unit {

    override fun invoke() {
        imageButton.performClick()
    }

}
