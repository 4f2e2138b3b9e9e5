package api

import com.velrimex.anything.m_main.bean.AppBanner
import com.velrimex.anything.m_main.bean.AppUpdate
import com.velrimex.anything.m_main.bean.LookupBean
import com.velrimex.anything.m_toolbar.bean.CloudConfig
import com.velrimex.anything.m_toolbar.bean.LyricInfo
import com.velrimex.anything.m_toolbar.bean.SongBean
import com.velrimex.anything.x_common.bean.BaseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's server: lyrics, cloud themes, banners, updates and lookups (see network.ServiceLocator). */
@JvmSuppressWildcards
interface ApiService {

    /** Lyrics of a playing song (keys song, artists, packageName, duration); uses up one free lyric. */
    @POST("lyric/search")
    suspend fun searchLyric(@Body map: Map<String, Any>): BaseData<List<LyricInfo>>

    /** Songs that match (keys songName, artists). */
    @POST("lyric/list")
    suspend fun queryLyricList(@Body map: Map<String, Any>): BaseData<List<SongBean>>

    /** The lyric of one song (keys songId, lyricSource); uses up one free lyric. */
    @POST("lyric/query")
    suspend fun queryLyric(@Body map: Map<String, Any>): BaseData<List<LyricInfo>>

    /** Marks a found lyric right (keys artists, packageName, songName, songId, lyricSource). */
    @POST("lyric/sync")
    suspend fun sync(@Body map: Map<String, Any>): BaseData<Any>

    /** Marks a found lyric wrong (keys artists, packageName, songName). */
    @POST("lyric/notSync")
    suspend fun notSync(@Body map: Map<String, Any>): BaseData<Any>

    /** The user's free lyric count left; Int.MAX_VALUE for a paid user. */
    @GET("lyric/count")
    suspend fun getLyricCount(): BaseData<Int>

    /** One page of cloud themes (keys page, size, and keyword or model and manufacturer). */
    @POST("theme/page")
    suspend fun getThemes(@Body map: Map<String, Any>): BaseData<List<CloudConfig>>

    /** Shares a config (keys title, content, extra, model, manufacturer, applyName). */
    @POST("theme/upload")
    suspend fun uploadConfig(@Body map: Map<String, Any>): BaseData<Any>

    /** Deletes one of the user's own themes. */
    @POST("theme/delete")
    suspend fun deleteCloud(@Query("id") cloudId: Int): BaseData<Any>

    /** Counts one use of a theme. */
    @POST("theme/apply")
    suspend fun applyTheme(@Query("id") id: Int): BaseData<Any>

    /**
     * The main page's banners. appCode selects which app's banners come back.
     */
    @GET("app/banners")
    suspend fun getBanners(@Query("appCode") appCode: String): BaseData<List<AppBanner>>

    /**
     * Update information for the app with this appCode. The request sends only that code.
     */
    @GET("app/update")
    suspend fun queryUpdate(@Query("appCode") appCode: String): BaseData<AppUpdate>

    /** A remote setting by its code (toolbar_share, toolbar_wechat_service, toolbar_lyric_version). */
    @GET("app/lookup")
    suspend fun lookup(@Query("code") code: String): BaseData<LookupBean>
}
