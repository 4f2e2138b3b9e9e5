package network

import app.util.AppContextHolder
import app.util.KvStore
import com.velrimex.toolbar.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates the server interfaces (Retrofit, JSON through Gson). The server's address is a setting:
 * the stored `base_url`, else the `base_url` resource. Every request says which app asks
 * (`client`) and, once logged in, for whom (`access_token`).
 */
class ServiceLocator private constructor() {

    companion object {
        @JvmStatic
        val instance: ServiceLocator by lazy { ServiceLocator() }
    }

    /**
     * One client serves every Retrofit built, so a base_url change keeps the same interceptor and
     * connection pool.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The headers are read on every request rather than once, so a token stored after
            // login is sent with the next call.
            KvStore.getString("client")?.let { request.header("client", it) }
            KvStore.getString("access_token")?.let { request.header("access_token", it) }
            chain.proceed(request.build())
        }
        .build()

    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = KvStore.getStringWithDefault("base_url", null)
            ?: AppContextHolder.getString(R.string.base_url)
        // A new Retrofit is built only when base_url differs from the last one built.
        // @Synchronized stops two threads from building at once.
        return retrofit?.takeIf { it.baseUrl().toString() == baseUrl }
            ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
    }
}
