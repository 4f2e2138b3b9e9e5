package dao

import androidx.room.Dao
import com.velrimex.anything.m_toolbar.bean.LyricEntity

/**
 * The LyricEntity table's data access, as the committed Room code implements it
 * (com.velrimex.anything.m_toolbar.room.LyricDaoImpl, which holds the SQL). Every method suspends.
 */
@Dao
interface LyricDao {
    suspend fun delete(entity: LyricEntity)
    suspend fun deleteAll()
    suspend fun insertAll(vararg entities: LyricEntity)
    suspend fun updateAll(vararg entities: LyricEntity)
    /**
     * Null when no stored lyric matches, as after the row is deleted.
     */
    suspend fun findLyric(songName: String?, artists: String?, packageName: String?, duration: Long): LyricEntity?
    suspend fun getRecentLyrics(limit: Int, offset: Int): List<LyricEntity>
    suspend fun deleteByStatus(status1: Int, status2: Int)
    suspend fun findLyricExcludingStatus(
        songName: String?, artists: String?, packageName: String?, duration: Long, status: Int,
    ): LyricEntity?
    suspend fun updateLyric(
        id: Long, lyrics: String?, songId: String?, lyricSource: Int, status: Int, updateTime: Long,
    ): Int
}
