/*
 * Asks the lyric service for songs matching the artists and song name, then stores them in the
 * view model, sorted by duration.
 */
package com.velrimex.anything.m_toolbar.ui.replace

import com.velrimex.anything.x_common.bean.result
import network.ServiceLocator
import api.ApiService

class LyricListQuery(
    private val artists: String,
    private val songName: String,
    private val model: ReplaceViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        val body = HashMap<String, String>().apply {
            put("artists", artists)
            put("songName", songName)
        }
        val result = ServiceLocator.instance.create(ApiService::class.java)
            .queryLyricList(body)
        // A null result becomes an empty list, so earlier songs are cleared too.
        model.setSongList(result.result() ?: emptyList())
        // Always sorts by duration, whatever sort type the model currently holds.
        model.setSongList(model.getSongList().sortedWith(DurationDescComparator()))
    }

}
