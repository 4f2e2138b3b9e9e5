package com.velrimex.anything.m_toolbar.ui.replace

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrimex.anything.m_toolbar.bean.ReplaceLrc
import com.velrimex.anything.m_toolbar.bean.SongBean
import com.velrimex.anything.x_common.http.HttpRequest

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
            setSongList(getSongList().sortedWith(DurationDescComparator()))
        } else {
            setSongList(getSongList().sortedWith(SortComparator()))
        }
    }

    fun getSongList(): List<SongBean> = songList.value

    fun setSongList(list: List<SongBean>) {
        songList.value = list
    }

    /** Lists the server's songs of that name and artists, longest first. */
    fun queryLyricList(context: Context, songName: String, artists: String) {
        HttpRequest.doRequest(viewModelScope, ShowLoadingAction(context), LyricListQuery(artists, songName, this),
            ShowLyricQueryError, DismissProgressAction)
    }

    /** Fetches the picked song's lyric into replaceResult, for the confirm dialog. */
    fun replace(context: Context, songBean: SongBean) {
        HttpRequest.doRequest(viewModelScope, ShowReplaceLoadingAction(context), LyricSearch(songBean, this),
            ShowReplaceError, ClearPendingSong(this))
    }

    /** Stores the confirmed lyric in the history row and closes the screen. */
    fun replaceLyric(context: Context, result: ReplaceLrc) {
        HttpRequest.doRequest(viewModelScope, request = LyricReplacer(result, context))
    }

}
