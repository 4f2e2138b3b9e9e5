/*
 * Swapping o2 and o1 reverses the natural order; equal durations return 0, so stable sorts keep
 * their order.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import com.velrimex.anything.m_toolbar.bean.SongBean

/**
 * Orders songs by duration, longest first.
 */
class DurationDescComparator : Comparator<SongBean> {
    override fun compare(o1: SongBean, o2: SongBean): Int {
        return compareValues(o2.duration, o1.duration)
    }
}
