/*
 * Draws one dot per pager page, giving the current page its own color and radius. The dots are
 * laid out in a horizontal row. It overrides DrawIndicator from Indicator and reads pageCount and
 * currentPage from the PagerState. Each dot gets its own full-size Canvas, so all the canvases
 * overlap and each paints just one circle.
 */
package com.velrimex.x_compose.banner.ui.indicator

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

import com.google.accompanist.pager.PagerState

import indicator.Indicator

/**
 * Circle indicator
 */
class CircleIndicator(
    var normalColor: Color = Color(0xFFFFFFFF),
    var selectedColor: Color = Color(0xFF333333),
    var spacing: Int = 30,
    var normalRadius: Float = 5f,
    var selectedRadius: Float = 8f,
    var alignment: Int = 2
) : Indicator() {

    @Composable
    override fun DrawIndicator(pagerState: PagerState) {
        // This fixed value sets two things, both in canvas pixels. The dots are centered height/2
        // = 50 px above the bottom edge, and the left and right alignments keep this inset from
        // the edge.
        val height = 100
        val itemCount = pagerState.pageCount
        // With zero pages nothing is drawn.
        if (itemCount > 0) {
            repeat(itemCount) { idx ->
                Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
                    val x = size.width
                    val y = size.height
                    val color: Color
                    val radius: Float
                    if (idx == pagerState.currentPage) {
                        color = selectedColor
                        radius = selectedRadius
                    } else {
                        color = normalColor
                        radius = normalRadius
                    }

                    // 0: centered, 3: right-aligned, anything else: fixed left inset
                    val offset = when (alignment) {
                        // For example, with width 1080, 5 pages and spacing 30, the offset is
                        // (1080 - 150) / 2 = 465. The dots then sit at x = 465, 495, 525, 555 and
                        // 585.
                        0 -> (x - spacing * pagerState.pageCount) / 2
                        // With the same numbers, the offset is 1080 - 150 - 100 = 830.
                        3 -> x - spacing * pagerState.pageCount - height
                        else -> height.toFloat()
                    }
                    drawCircle(
                        color = color,
                        radius = radius,
                        center = Offset(offset + idx * spacing, y - (height / 2).toFloat())
                    )
                })
            }
        }
    }
}
