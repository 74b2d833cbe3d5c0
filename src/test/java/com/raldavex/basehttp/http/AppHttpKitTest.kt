/*
 * Sends real requests through NetWorkOperationUtil to a MockWebServer to check AppHttpKit setup,
 * the per-interface API cache and the observer's callbacks. setUp registers the application and an
 * unauthorized listener that records its argument. It then clears the Retrofit cache, so each test
 * builds its API against its own server. The call helper queues one reply and subscribes with no
 * scheduler, so the triple and the disposable are recorded before it returns.
 */
package com.raldavex.basehttp.http

import com.caldemex.basehttp.http.http.AbstractNetWorkOperationObserver
import com.raldavex.basehttp.example.ExampleApi
import com.raldavex.basehttp.example.ExampleConfig
import com.raldavex.basehttp.example.ExampleResp
import com.raldavex.basehttp.http.http.NetWorkOperationUtil
import com.raldavex.basehttp.http.util.rx.RxLifeManager
import io.reactivex.disposables.Disposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppHttpKitTest {
    private val server = MockWebServer()
    /**
     * Lazy, so the server's URL is read only when setUp first passes the config.
     */
    private val config by lazy { ExampleConfig(server.url("/").toString()) }
    private val unauthorized = mutableListOf<String>()
    private val responses = mutableListOf<Triple<Boolean, ExampleResp?, String>>()
    private var disposable: Disposable? = null

    @Before
    fun setUp() {
        AppHttpKit.getInstance().init(RuntimeEnvironment.getApplication())
        AppHttpKit.getInstance().config(config) { unauthorized += it }
        // Without this, a test could reuse an API built for an earlier test's server.
        NetWorkOperationUtil.clearRetrofitCache()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun call(body: String, code: Int = 200, manager: RxLifeManager? = null) {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        NetWorkOperationUtil.getApi(ExampleApi::class.java).user()
            .subscribe(object : AbstractNetWorkOperationObserver<ExampleResp>(manager) {
                override fun onResponse(isSuccess: Boolean, response: ExampleResp?, reason: String, disposable: Disposable?) {
                    responses += Triple(isSuccess, response, reason)
                    this@AppHttpKitTest.disposable = disposable
                }
            })
    }

    @Test
    fun setUpRegistersApplicationAndUnauthorizedListener() {
        assertSame(RuntimeEnvironment.getApplication(), AppHttpKit.getInstance().application)
        call("token expired", 401)
        // Calling config without a listener replaces the earlier one. So the second 401 reaches no
        // one, and neither 401 reaches onResponse.
        AppHttpKit.getInstance().config(config)
        call("again", 401)
        assertEquals(listOf("token expired"), unauthorized)
        assertTrue(responses.isEmpty())
    }

    @Test
    fun getApiCachesPerInterfaceUntilCleared() {
        val api = NetWorkOperationUtil.getApi(ExampleApi::class.java)
        assertSame(api, NetWorkOperationUtil.getApi(ExampleApi::class.java))
        NetWorkOperationUtil.clearRetrofitCache()
        assertNotSame(api, NetWorkOperationUtil.getApi(ExampleApi::class.java))
        // The instance fetched before clearing still works, and its request goes to /user.
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok","data":"Ada"}"""))
        assertEquals("Ada", api.user().blockingFirst().getResponseData())
        assertEquals("/user", server.takeRequest().path)
    }

    @Test
    fun observerReportsResponseAndErrorAndReleasesCompletedStream() {
        call("""{"code":0,"msg":"ok","data":"Ada"}""", manager = RxLifeManager())
        // With a RxLifeManager, the completed stream's disposable is already disposed once
        // onResponse has run.
        assertTrue(disposable!!.isDisposed)
        // A 404 gives no response and its state name as the reason. A 500 with a JSON body still
        // parses into the envelope and reports its msg.
        call("", 404)
        call("""{"code":500,"msg":"server down"}""", 500)
        val (success, response, reason) = responses[0]
        assertEquals(true to "ok", success to reason)
        assertEquals("Ada", response!!.getResponseData())
        assertEquals(Triple(false, null, "请求地址不存在"), responses[1])
        assertEquals(listOf(false, 500, "server down"), responses[2].let { listOf(it.first, it.second!!.getResponseCode(), it.third) })
    }
}
