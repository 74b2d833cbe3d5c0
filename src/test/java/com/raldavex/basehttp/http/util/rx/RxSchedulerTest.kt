/*
 * Checks, by thread name, where each RxScheduler transformer runs the work and delivers the
 * result. ioMainScheduler uses the IO pool and then the main thread. cpuMainScheduler uses the
 * computation pool and then main. ioIoScheduler uses IO for both.
 */
package com.raldavex.basehttp.http.util.rx

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxSchedulerTest {

    /** The thread names where the work ran and where its result arrived. */
    private fun threads(transformer: ObservableTransformer<String, String>): Pair<String, String> {
        var result: Pair<String, String>? = null
        Observable.fromCallable { Thread.currentThread().name }
            .compose(transformer)
            .subscribe { result = it to Thread.currentThread().name }
        // Main-thread delivery runs only when the main looper is idled, so the loop polls until a
        // result lands.
        while (result == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Pool thread names end in a dash and a number, so only the part before the first dash is
        // compared.
        return result!!.let { (work, delivery) -> work.substringBefore('-') to delivery.substringBefore('-') }
    }

    @Test
    fun eachTransformerWorksOffTheMainThreadAndDeliversWhereItSays() {
        val main = Looper.getMainLooper().thread.name
        assertEquals("RxCachedThreadScheduler" to main, threads(RxScheduler.ioMainScheduler()))
        assertEquals("RxComputationThreadPool" to main, threads(RxScheduler.cpuMainScheduler()))
        assertEquals("RxCachedThreadScheduler" to "RxCachedThreadScheduler", threads(RxScheduler.ioIoScheduler()))
    }
}
