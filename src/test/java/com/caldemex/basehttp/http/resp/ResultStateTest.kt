/*
 * Checks the LiveData extensions paresResult and paresException, which each set a ResultState on
 * the LiveData. A response envelope gives Success with its data, or Error with its code and
 * message. A bare value gives Success. Any exception ends as an Error holding an AppException,
 * with codes and messages that match ExceptionHandle's mapping.
 */
package com.caldemex.basehttp.http.resp

import androidx.lifecycle.MutableLiveData
import com.raldavex.basehttp.example.ExampleResp
import com.raldavex.basehttp.http.network.AppException
import com.raldavex.basehttp.http.network.ExceptionHandle
import java.io.IOException
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ResultStateTest {
    private val live = MutableLiveData<ResultState<String?>>()

    /**
     * Reads the current Error as a code-message pair; the cast throws if the value is not an
     * Error.
     */
    private fun error() = (live.value as ResultState.Error).error.let { it.code to it.message }

    @Test
    fun responseGivesItsDataOrItsCodeAndMessage() {
        live.paresResult(ExampleResp(0, "ok", "Ada"))
        assertEquals(ResultState.Success("Ada"), live.value)
        live.paresResult(ExampleResp(7, "no such user", null))
        assertEquals(7 to "no such user", error())
    }

    @Test
    fun bareValueIsSuccess() {
        live.paresResult("Ada")
        assertEquals(ResultState.Success("Ada"), live.value)
    }

    @Test
    fun exceptionBecomesAppException() {
        // An AppException that is passed in is kept as the same instance, not wrapped.
        val appException = AppException(9, "mine")
        live.paresException(appException)
        assertSame(appException, (live.value as ResultState.Error).error)
        // An empty-bodied 404 maps to its state name, while 418 has none and keeps Retrofit's
        // message for Response.error.
        live.paresException(HttpException(Response.error<Any>(404, ResponseBody.create(null, ""))))
        assertEquals(404 to "请求地址不存在", error())
        live.paresException(HttpException(Response.error<Any>(418, ResponseBody.create(null, ""))))
        assertEquals(418 to "HTTP 418 Response.error()", error())
        live.paresException(IOException("reset"))
        assertEquals(ExceptionHandle.UNKNOWN to "reset", error())
    }
}
