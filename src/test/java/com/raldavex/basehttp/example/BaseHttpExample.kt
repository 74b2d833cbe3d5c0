/*
 * Runs the library end to end. ExampleApp registers itself and an ExampleConfig that points at its
 * MockWebServer. The test then fetches the user endpoint twice through NetWorkOperationUtil, with
 * RxScheduler moving the work between threads. The first queued reply is a success envelope whose
 * data reaches a LiveData through paresResult. The second is a 404 that arrives as a failure with
 * no response.
 */
package com.raldavex.basehttp.example

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.caldemex.basehttp.http.http.AbstractNetWorkOperationObserver
import com.caldemex.basehttp.http.resp.ResultState
import com.caldemex.basehttp.http.resp.paresResult
import com.raldavex.basehttp.http.AppHttpKit
import com.raldavex.basehttp.http.config.HpAbstractOperationConfig
import com.raldavex.basehttp.http.http.NetWorkOperationUtil
import com.raldavex.basehttp.http.resp.HpIRespContract
import com.raldavex.basehttp.http.resp.HpResponse
import com.raldavex.basehttp.http.util.rx.RxLifeManager
import com.raldavex.basehttp.http.util.rx.RxScheduler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.http.GET

/**
 * The library's example, not a test: an app's setup and one call joined, with Robolectric as the
 * Android host and a MockWebServer on this machine as the app's server.
 * Run it with `mvn test -Dtest=BaseHttpExample`.
 */
interface ExampleApi {
    /**
     * The relative path resolves against the configured base URL, so the request goes to /user.
     */
    @GET("user")
    fun user(): Observable<ExampleResp>
}

/** The server's envelope: code 0 is success. */
class ExampleResp(private val code: Int, private val msg: String, private val data: String?) :
    HpResponse<String?>(), HpIRespContract {
    override fun isSuccess() = code == 0
    override fun obtainReason() = msg
    /**
     * isSucces is the HpResponse method; it defers to isSuccess, so both apply the same code-0
     * rule.
     */
    override fun isSucces() = isSuccess()
    override fun getResponseData() = data
    override fun getResponseCode() = code
    override fun getResponseMsg() = msg
}

class ExampleConfig(private val baseUrl: String) : HpAbstractOperationConfig() {
    /**
     * Every API interface gets the same base URL, the server's root.
     */
    override fun buildBaseUrl(clazz: Class<*>) = baseUrl
    override fun createOkHttpClient() = OkHttpClient()
}

class ExampleApp : Application() {
    /**
     * Created together with the app, so onCreate can already read its URL for the config.
     */
    val server = MockWebServer()

    override fun onCreate() {
        super.onCreate()
        AppHttpKit.getInstance().init(this)
        // The lambda is the unauthorized listener; a 401 reply would be printed here and would not
        // reach onResponse.
        AppHttpKit.getInstance().config(ExampleConfig(server.url("/").toString())) { println("unauthorized: $it") }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class BaseHttpExample {

    @Test
    fun run() {
        // Robolectric builds ExampleApp from the Config annotation, so this is the same server
        // that the config points at.
        val server = (RuntimeEnvironment.getApplication() as ExampleApp).server
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok","data":"Ada"}"""))
        // Replies are served in queue order: the first round gets the envelope, the second the
        // 404.
        server.enqueue(MockResponse().setResponseCode(404))
        val live = MutableLiveData<ResultState<String?>>()
        repeat(2) {
            var done = false
            NetWorkOperationUtil.getApi(ExampleApi::class.java).user()
                .compose(RxScheduler.ioMainScheduler())
                .subscribe(object : AbstractNetWorkOperationObserver<ExampleResp>(RxLifeManager()) {
                    override fun onResponse(isSuccess: Boolean, response: ExampleResp?, reason: String, disposable: Disposable?) {
                        println("success: $isSuccess, reason: $reason")
                        // The response is null in the 404 round, so only the first round updates
                        // the LiveData.
                        response?.let {
                            live.paresResult(it)
                            println("LiveData: ${live.value}")
                        }
                        done = true
                    }
                })
            // The response arrives on the main thread, which Robolectric runs when asked.
            while (!done) {
                // The sleep gives the IO thread time to finish before the main looper is drained
                // again.
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        server.shutdown()
    }
}
