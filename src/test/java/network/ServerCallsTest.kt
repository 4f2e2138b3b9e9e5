package network

import api.ActivationApi
import api.ApiService
import com.velrimex.anything.x_common.bean.result
import com.velrimex.anything.x_common.http.HttpRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    fun doRequestLetsACancelledCallerGoWithNoToast() {
        val events = ArrayList<String>()
        runBlocking {
            val job = HttpRequest.doRequest(this, request = { delay(10_000); events += "answered" }, onFinally = { events += "finally" })
            // yield lets the request coroutine start and suspend in its 10 s delay before the
            // cancel.
            yield()
            job.cancel()
        }
        assertEquals(listOf("finally"), events)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun doRequestShowsTheNetworkToastWhenTheServerIsDown() {
        // With the server stopped the connection fails, which must show the network toast and
        // never reach onError.
        standIn.server.stop()
        runBlocking {
            HttpRequest.doRequest(this, request = { api.getBanners("toolbar").result() }, onError = { fail("no answer, no refusal") })
        }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast())
    }
}
