/*
 * Supplies reusable ObservableTransformers, applied with compose, that set where the upstream
 * subscribes and where downstream items are delivered. Two run work on IO or computation threads
 * with results on the Android main thread, and one uses IO for both.
 */
package com.raldavex.basehttp.http.util.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @description : Rx Observables线程调用封装
 */
object RxScheduler {

    /**
     * IO-UI线程 调用
     */
    @JvmStatic
    fun <T> ioMainScheduler(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * CPU-UI线程 调用
     */
    @JvmStatic
    fun <T> cpuMainScheduler(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * IO-IO线程 调用
     */
    @JvmStatic
    fun <T> ioIoScheduler(): ObservableTransformer<T, T> {
        // Delivery stays off the main thread, so observers must not touch the UI directly.
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }
}
