package api

import com.alibaba.fastjson.JSONObject
import com.velrimex.anything.m_user.bean.AppPayInfo
import com.velrimex.anything.m_user.bean.PayUrlInfo
import com.velrimex.anything.x_common.bean.BaseData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The account, licence and purchase calls of the app's server (see network.ServiceLocator). */
@JvmSuppressWildcards
interface ActivationApi {

    /** Keys username, password. The data holds userId, account, username, avatar, vip_time,
     *  phone, expired_time, access_token, vip, refresh_token. */
    @POST("user/login")
    suspend fun login(@Body map: Map<String, Any>): BaseData<JSONObject>

    /** Keys username, password. */
    @POST("user/register")
    suspend fun register(@Body map: Map<String, Any>): BaseData<Any>

    /** Key phone: the account name bound to that phone. */
    @POST("user/requestCode")
    suspend fun requestCode(@Body map: Map<String, Any>): BaseData<String>

    /** Keys phone, password (after the SMS code was verified): the account name. */
    @POST("user/resetPassword")
    suspend fun resetPassword(@Body map: Map<String, Any>): BaseData<String>

    /**
     * Sends no body and no parameters.
     */
    @POST("user/logout")
    suspend fun logout(): BaseData<Any>

    /**
     * The new name goes in the query string, unlike login and register, which send a JSON body.
     */
    @POST("user/updateUsername")
    suspend fun updateUsername(@Query("username") username: String): BaseData<Any>

    /** The bound phone. */
    @POST("user/bindPhone")
    suspend fun bindPhone(@Query("phone") phone: String): BaseData<String>

    /** Keys appCode, activeCode: the new expiry time. */
    @POST("user/activate")
    suspend fun activate(@Body map: Map<String, Any>): BaseData<Long>

    /** Key code (the app code): prices and pay URLs. */
    @POST("pay/info")
    suspend fun getPayInfo(@Body map: Map<String, Any>): BaseData<AppPayInfo>

    /** The user's pay URL and paid time (vipTime 0: not paid). */
    @GET("pay/url")
    suspend fun queryPayUrl(@Query("appCode") appCode: String): BaseData<PayUrlInfo>
}
