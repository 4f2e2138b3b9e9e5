/*
 * Mutable data holder pairing a PointF list with timing, position and summed offset values.
 */
package com.velrimex.anything.m_toolbar.bean

import android.graphics.PointF

data class PathData(
    var duration: Long = 0,
    var startPos: Int = 50,
    var pausePos: Int = 20,
    var endPos: Int = 0,
    var sumDx: Float = 0F,
    var sumDy: Float = 0F,
    var pointList: List<PointF>,
)
