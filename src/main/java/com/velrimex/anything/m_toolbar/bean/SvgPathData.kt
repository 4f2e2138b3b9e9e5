/*
 * Mirrors PathData's timing and offset fields, with a nullable svgPath in place of the PointF
 * list.
 */
package com.velrimex.anything.m_toolbar.bean

data class SvgPathData(
    var duration: Long = 0,
    var startPos: Int = 50,
    var pausePos: Int = 20,
    var endPos: Int = 0,
    var sumDx: Float = 0F,
    var sumDy: Float = 0F,
    var svgPath: String? = null,
)
