/*
 * Checks HpRespUnifyProcessor, which turns a response or a throwable into a success, response and
 * reason callback. A non-null response decides the result through its own isSuccess and
 * obtainReason. With no response, an offline device gives the no-network reason, and a 401 goes
 * only to AppHttpKit's unauthorized listener. Other throwables map to fixed reasons. setUp
 * installs a listener that records the error body.
 */
package com.raldavex.basehttp.http.resp

import android.content.Context
import android.net.ConnectivityManager
import com.raldavex.basehttp.example.ExampleResp
import com.raldavex.basehttp.http.AppHttpKit
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class HpRespUnifyProcessorTest {
    private val unauthorized = mutableListOf<String>()

    @Before
    fun setUp() {
        AppHttpKit.getInstance().init(RuntimeEnvironment.getApplication())
        AppHttpKit.getInstance().httpUnauthorized = HpIRespUnauthorizedContract { unauthorized += it }
    }

    /**
     * Collects every callback, so a test sees both the values and how many calls were made; an
     * empty list means no callback.
     */
    private fun reasons(response: ExampleResp?, throwable: Throwable?): List<Triple<Boolean, ExampleResp?, String>> {
        val got = mutableListOf<Triple<Boolean, ExampleResp?, String>>()
        HpRespUnifyProcessor.invoke(response, throwable) { success, resp, reason -> got += Triple(success, resp, reason) }
        return got
    }

    private fun http(code: Int, body: String = "") =
        HttpException(Response.error<Any>(code, ResponseBody.create(null, body)))

    @Test
    fun responseGivesItsOwnSuccessAndReasonWhateverTheThrowable() {
        val response = ExampleResp(3, "bad input", null)
        assertEquals(listOf(Triple(false, response, "bad input")), reasons(response, ConnectException()))
    }

    @Test
    fun offlineWinsOverTheThrowable() {
        val context = RuntimeEnvironment.getApplication()
        // A null active network makes the device read as offline.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(listOf(Triple(false, null, "当前网络不可用，请检查你的网络")), reasons(null, SocketTimeoutException()))
    }

    @Test
    fun eachFailureHasItsReason() {
        // Timeouts, failed connects, certificate failures and DNS failures have fixed texts. Other
        // throwables use their message, or an empty string when it is null.
        val expected = mapOf(
            SocketTimeoutException() to "网络请求超时，请稍后重试",
            ConnectException() to "网络连接超时，请稍后重试",
            SSLHandshakeException("x") to "安全证书异常",
            UnknownHostException() to "域名解析失败",
            http(404) to "请求地址不存在",
            http(418) to "HTTP 418 Response.error()",
            IllegalStateException("boom") to "boom",
            IllegalStateException() to "",
        )
        expected.forEach { (throwable, reason) -> assertEquals(listOf(Triple(false, null, reason)), reasons(null, throwable)) }
    }

    @Test
    fun unauthorizedGoesToTheListenerOnly() {
        assertEquals(emptyList<Any>(), reasons(null, http(401, "token expired")))
        // With no listener, the 401 is dropped: there is still no callback and nothing is
        // recorded.
        AppHttpKit.getInstance().httpUnauthorized = null
        assertEquals(emptyList<Any>(), reasons(null, http(401, "again")))
        assertEquals(listOf("token expired"), unauthorized)
    }
}
