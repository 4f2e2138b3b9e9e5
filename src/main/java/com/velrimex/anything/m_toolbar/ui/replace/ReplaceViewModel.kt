package com.velrimex.anything.m_toolbar.ui.replace

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.velrimex.anything.m_toolbar.bean.ReplaceLrc
import com.velrimex.anything.m_toolbar.bean.SongBean

/**
 * Holds the song list, sort choice and chosen lyric for the replace screen as Compose state, so
 * changes redraw the UI.
 */
class ReplaceViewModel : ViewModel() {
    private val songList = mutableStateOf<List<SongBean>>(emptyList())
    val pendingSong = mutableStateOf<SongBean?>(null)
    private val sortType = mutableStateOf(0)
    var historyId = 0L

    val replaceResult = mutableStateOf<ReplaceLrc?>(null)

    fun getSortType(): Int = sortType.value

    // 0 orders by duration (longest first), any other value by the song's sort field
    fun sortSongs(index: Int) {
        // Stored first so getSortType reads the new value on the next line and later.
        sortType.value = index
        if (getSortType() == 0) {
            // The sort runs on the current list and writes a new one, so it has to be called again
            // after the list is replaced.
            val result = getSongList().sortedWith(DurationDescComparator())
            setSongList(result)
        } else {
            val result = getSongList().sortedWith(SortComparator())
            setSongList(result)
        }
    }

    fun getSongList(): List<SongBean> = songList.value

    fun setSongList(list: List<SongBean>) {
        songList.value = list
    }

}
