package anim

import android.animation.ValueAnimator
import android.view.WindowManager
import com.velrimex.anything.m_toolbar.utils.MusicFloatUtils

/** Moves the record window's x along an Int animation (RecordView's snap to the nearer edge). */
class LayoutParamsUpdateListener(private val params: WindowManager.LayoutParams) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast assumes an Int animator, as from ValueAnimator.ofInt; a float animator would
        // throw ClassCastException here.
        params.x = animation.animatedValue as Int
        MusicFloatUtils.updateLayout(params)
    }
}
