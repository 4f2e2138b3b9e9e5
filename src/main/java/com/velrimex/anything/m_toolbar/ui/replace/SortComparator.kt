/*
 * Orders songs by their sort field, ascending; sortSongs uses it for any nonzero type.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import com.velrimex.anything.m_toolbar.bean.SongBean

class SortComparator : Comparator<SongBean> {
    override fun compare(o1: SongBean, o2: SongBean): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
