/*
 * Callback that, when invoked, sets the shared checkedId state to 0.
 */
package com.velrimex.anything.m_user.vip

import androidx.compose.runtime.MutableState

class CheckedIdZeroAction(
    private val checkedId: MutableState<Int>
): () -> Unit {

    override fun invoke() {
        checkedId.value = 0
    }
}
