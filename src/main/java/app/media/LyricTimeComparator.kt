/*
 * Orders LyricInfo by ascending startTime for sorting; a null sorts before any entry and two nulls
 * compare equal.
 */
package app.media

import com.velrimex.anything.m_toolbar.bean.LyricInfo
import java.util.Comparator

class LyricTimeComparator : Comparator<LyricInfo?> {

    override fun compare(o1: LyricInfo?, o2: LyricInfo?): Int {
        if (o1 == null && o2 == null) return 0
        if (o1 == null) return -1
        if (o2 == null) return 1
        try {
            // Comparing instead of subtracting keeps large Long gaps from wrapping the Int result.
            return if (o1.startTime > o2.startTime) {
                1
            } else if (o1.startTime == o2.startTime) {
                0
            } else {
                -1
            }
        } catch (e: Exception) {
        }
        return 0
    }
}
