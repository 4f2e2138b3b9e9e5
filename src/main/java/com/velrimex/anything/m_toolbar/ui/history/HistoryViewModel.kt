/*
 * Holds the state of a screen of cached lyric rows and the actions taken on them. Rows are read
 * from the local lyric table 50 at a time. Each action runs in viewModelScope and writes the
 * database or calls the remote service before it publishes a new lyrics list, so Compose observers
 * redraw. After a delete or a sync action, selectedIndex is reset to -1, and deleteIndex is reset
 * after a delete. A successful replace reloads the first page.
 */
package com.velrimex.anything.m_toolbar.ui.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import com.alibaba.fastjson.JSON
import com.velrimex.anything.m_toolbar.BarApp
import com.velrimex.anything.m_toolbar.bean.LyricEntity
import com.velrimex.anything.m_toolbar.bean.ReplaceLrc
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.CodeException
import com.velrimex.toolbar.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.media.LyricTimeComparator
import network.ServiceLocator
import app.util.ToastUtils

class HistoryViewModel : ViewModel() {

    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * The index of the last page requested. The offset is page * pageSize, so page 2 starts at row
     * 100.
     */
    private var page = 0

    val replaceTarget = mutableStateOf<ReplaceLrc?>(null)

    val lookLyrics = mutableStateOf<String?>(null)
    // Compared by reference: a reload or a changed row is a new list even when its rows are equal.
    var lyrics by mutableStateOf<List<LyricEntity>>(emptyList(), referentialEqualityPolicy())
    /**
     * A value of -1 means no row is selected.
     */
    var selectedIndex by mutableStateOf(-1)
    /**
     * A value of -1 means no delete is pending.
     */
    val deleteIndex = mutableStateOf(-1)

    val loading = mutableStateOf(false)

    val showClear = mutableStateOf(false)

    private val pageSize = 50

    /**
     * 获取所有缓存歌词-并处理分页
     */
    fun queryHistory(page: Int) {
        // Only zero is treated as a page number. Any other argument moves to the next page, so
        // queryHistory(7) after page 1 loads page 2.
        if (page == 0) {
            this.page = 0
        } else {
            this.page++
        }
        viewModelScope.launch {
            // This reads the counter as it stands when the coroutine runs, not the argument.
            if (this@HistoryViewModel.page != 0) {
                // 处理显示分页-从第二页开始
                val list =
                    BarApp.DB.lyricDao().getRecentLyrics(pageSize, this@HistoryViewModel.page * pageSize)
                // A null or empty page leaves the shown list unchanged.
                if (list != null && list.isNotEmpty()) {
                    // The rows are appended to a copy so that the assignment below is a new
                    // reference.
                    val newList = lyrics.toMutableList()
                    newList.addAll(list)
                    lyrics = newList
                }
            } else {
                // 获取所有缓存歌词-处理显示数据[单页--第一页]
                lyrics =
                    BarApp.DB.lyricDao().getRecentLyrics(pageSize, this@HistoryViewModel.page * pageSize)
                // The loading flag stays on at least 800 ms after the first page arrives. This
                // path is the only one that clears it after a reload.
                delay(800)
                setLoading(false)
            }
        }
    }

    fun setDeleteIndex(position: Int) {
        this.deleteIndex.value = position
    }

    fun setLoading(state: Boolean) {
        this.loading.value = state
    }

    /**
     * The context must be an Activity or null, because the cast is unchecked. The screen closes
     * after every row is deleted.
     */
    fun clearHistory(context: Context) {
        viewModelScope.launch {
            BarApp.DB.lyricDao().deleteAll()
            ToastUtils.showShortToastRes(R.string.b_toolbar_clear)
            (context as Activity?)?.finish()
        }
    }

    /**
     * The row is looked up inside runCatching, so an index outside lyrics is reported as a failed
     * delete rather than thrown.
     */
    fun deleteEntity(position: Int) {
        viewModelScope.launch {
            // delete reports no row count: it failed only if it threw.
            val result =
                runCatching { BarApp.DB.lyricDao().delete(lyrics[position]) }.isSuccess
            if (result) {
                ToastUtils.showShortToastRes(
                    R.string.b_toolbar_delete_success
                )
                val newList = lyrics.toMutableList()
                // The row is removed locally only when the delete succeeded, keeping the list in
                // step with the database.
                newList.removeAt(position)
                lyrics = newList
            } else {
                ToastUtils.showShortToastRes(
                    R.string.b_toolbar_delete_failed
                )
            }
            // Both outcomes clear the pending delete and the selection.
            setDeleteIndex(-1)
            selectedIndex = -1
        }
    }

    /**
     * The lyric lines are sorted before they are written as JSON.
     */
    fun replaceLyric(replace: ReplaceLrc) {
        viewModelScope.launch {
            // 确保替换的歌词是有序的
            val lrcList = replace.lrcInfo.lrcList?.sortedWith(LyricTimeComparator())
            // Status 3 marks the row replaced, the state "mark synced" asks for.
            val result = BarApp.DB.lyricDao().updateLyric(
                replace.historyId,
                JSON.toJSONString(lrcList),
                "local",
                replace.source,
                3,
                System.currentTimeMillis()
            )
            // A count above zero means a row with historyId was updated. The reload replaces the
            // whole list, which drops any later pages already appended, and loading is turned on
            // for queryHistory to clear.
            if (result > 0) {
                ToastUtils.showShortToastRes(
                    R.string.b_toolbar_replace_success
                )
                replaceTarget.value = null
                setLoading(true)
                queryHistory(PAGE_FIRST)
            } else {
                // The replace dialog target is cleared on both outcomes.
                replaceTarget.value = null
                ToastUtils.showShortToastRes(
                    R.string.b_toolbar_replace_failed
                )
            }
        }
    }


    /**
     * Only a CodeException is caught. If it is thrown before the status is set, the entity, the
     * database and the list stay unchanged.
     */
    fun setNotSync(position: Int) {
        viewModelScope.launch {
            try {
                // The row is taken by position from the current list, so position must be a valid
                // index.
                val entity = lyrics[position]
                val map = hashMapOf(
                    "artists" to (entity.artists ?: ""),
                    "packageName" to (entity.packageName ?: ""),
                    "songName" to (entity.songName ?: "")
                )
                val service = ServiceLocator.instance.create(ApiService::class.java)
                val response = service.notSync(map)
                response.result()
                // 提交成功时需要更新
                entity.status = 1
                BarApp.DB.lyricDao().updateAll(entity)
                // The identity check matches only the changed instance, not rows that are merely
                // equal to it.
                lyrics = lyrics.map { if (it === entity) entity.copy() else it }
                ToastUtils.showShortToastRes(
                    R.string.b_toolbar_sign_success
                )
                selectedIndex = -1
                // The row is redrawn because its entity is replaced by a copy in a new list.
                setLoading(true)
                delay(200)
                setLoading(false)
            } catch (e: CodeException) {
                setNotSyncFailed(e)
            }
        }
    }

    private fun setNotSyncFailed(e: CodeException) {
        ToastUtils.showShortToastRes(
            R.string.b_toolbar_sign_failed
        )
    }


    /**
     * The row is passed in directly rather than by position. If it is not in lyrics, the map finds
     * no match and returns an equal new list.
     */
    fun setSync(entity: LyricEntity) {
        viewModelScope.launch {
            try {
                // Unlike setNotSync, this also sends songId and lyricSource.
                val map = hashMapOf(
                    "artists" to (entity.artists ?: ""),
                    "packageName" to (entity.packageName ?: ""),
                    "songName" to (entity.songName ?: ""),
                    "songId" to (entity.songId ?: ""),
                    "lyricSource" to entity.lyricSource
                )
                val service = ServiceLocator.instance.create(ApiService::class.java)
                val response = service.sync(map)
                response.result()
                // 提交成功时需要更新
                entity.status = 2
                BarApp.DB.lyricDao().updateAll(entity)
                lyrics = lyrics.map { if (it === entity) entity.copy() else it }
                ToastUtils.showShortToastRes(
                    R.string.b_toolbar_sign_success
                )
                selectedIndex = -1
                setLoading(true)
                delay(200)
                setLoading(false)
            } catch (e: CodeException) {
                setSyncFailed(e)
            }
        }
    }

    private fun setSyncFailed(e: CodeException) {
        ToastUtils.showShortToastRes(
            R.string.b_toolbar_sign_failed
        )
    }

    companion object {
        /**
         * Passing this to queryHistory takes the reload path.
         */
        const val PAGE_FIRST = 0
    }
}
