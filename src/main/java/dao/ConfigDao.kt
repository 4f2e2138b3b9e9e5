package dao

import androidx.room.Dao
import com.velrimex.anything.m_toolbar.bean.MusicConfig

/**
 * The MusicConfig table's data access, as the committed Room code implements it
 * (com.velrimex.anything.m_toolbar.room.MusicConfigDaoImpl, which holds the SQL). All but getById
 * suspend.
 */
@Dao
interface ConfigDao {
    suspend fun count(): Int?
    suspend fun deleteAll()
    suspend fun deleteById(id: Long)
    suspend fun deleteUnsaved()
    suspend fun findByPackageName(packageName: String?): List<MusicConfig>
    suspend fun getAll(): List<MusicConfig>
    suspend fun getEnabledByType(type: Int): List<MusicConfig>
    /**
     * This is the only method that does not suspend, so it runs on the caller's thread, which Room
     * refuses by default on the main thread.
     */
    fun getById(id: Long): MusicConfig?
    suspend fun insertAndReturnId(config: MusicConfig): Long
    suspend fun setRecordById(id: Long, b: Boolean)
    suspend fun setLyricById(id: Long, b: Boolean)
    /**
     * Returns how many rows changed, so 0 means no config has this id.
     */
    suspend fun updateName(id: Long, name: String?): Int
    suspend fun updatePackageName(id: Long, packageName: String?)
    suspend fun updateSavedAndName(id: Long, name: String?)
    suspend fun update(config: MusicConfig): Int
    suspend fun updateAll(vararg list: MusicConfig)
}
