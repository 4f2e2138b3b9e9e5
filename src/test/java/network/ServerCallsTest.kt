package network

import api.ActivationApi
import api.ApiService
import app.util.KvStore
import com.alibaba.fastjson.JSONObject
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.CodeException
import com.velrimex.anything.x_common.http.HttpRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StandInServerRule

/** The server calls through the app's own path: ServiceLocator → Retrofit → the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val account get() = ServiceLocator.instance.create(ActivationApi::class.java)
    private val api get() = ServiceLocator.instance.create(ApiService::class.java)

    private fun credentials(name: String, password: String) = mapOf("username" to name, "password" to password)

    /** Registers and logs in, keeping the token where the app keeps it. */
    private fun signIn(name: String, password: String = "secret1"): JSONObject = runBlocking {
        account.register(credentials(name, password)).result()
        account.login(credentials(name, password)).result()!!
    }.also { KvStore.putString("access_token", it.getString("access_token")) }

    private fun <T> refusal(call: suspend () -> T): CodeException =
        assertThrows(CodeException::class.java) { runBlocking { call() } }

    private fun search(song: String, artists: String) = runBlocking {
        api.searchLyric(hashMapOf("song" to song, "artists" to artists, "packageName" to "p", "duration" to 0L)).result()!!
    }

    @Test
    fun searchLyricFindsAStoredSongMissesAnUnknownOneAndRunsOutOfFreeLyrics() {
        signIn("lin")

        val lines = search("星河小站", "林夏")
        assertEquals(12400L, lines[1].startTime)
        assertEquals("末班车停在星河小站", lines[1].text)
        assertTrue(search("没有这首歌", "林夏").isEmpty())
        assertEquals(14, runBlocking { api.getLyricCount().result() })

        repeat(14) { search("Paper Lanterns", "The Quiet Harbors") }
        val usedUp = refusal { search("星河小站", "林夏") }
        assertEquals(403, usedUp.code)
        assertEquals(0, runBlocking { api.getLyricCount().result() })

        // only a test's own call makes a user paid; then the count is unlimited
        standIn.server.markPaid("lin")
        assertEquals(Int.MAX_VALUE, runBlocking { api.getLyricCount().result() })
        assertEquals(9, search("星河小站", "林夏").size)
    }

    @Test
    fun doRequestHandsARefusalToOnErrorAndRunsOnFinally() {
        val events = ArrayList<String>()
        runBlocking {
            HttpRequest.doRequest(this, onStart = { events += "start" }, request = {
                account.login(credentials("nobody", "secret1")).result()
                events += "not refused"
            }, onError = { events += "error ${it.msg}" }, onFinally = { events += "finally" })
        }
        assertEquals(listOf("start", "error 用户名或密码错误", "finally"), events)
    }

    @Test
    fun doRequestShowsTheNetworkToastWhenTheServerIsDown() {
        standIn.server.stop()
        runBlocking {
            HttpRequest.doRequest(this, request = { api.getBanners("toolbar").result() }, onError = { fail("no answer, no refusal") })
        }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast())
    }
}
