/*
 * Pauses playback on whichever MediaController the shared reference holds when the action is
 * invoked.
 */
package com.velrimex.anything.m_toolbar.utils

import android.media.session.MediaController
import kotlin.jvm.internal.Ref

class PauseAction(private val mediaController: Ref.ObjectRef<MediaController>) : () -> Unit {
    override fun invoke() {
        mediaController.element.transportControls.pause()
    }
}
