/*
 * One callback receives the success flag, the response or null, a reason text and the request's
 * Disposable.
 */
package com.raldavex.basehttp.http.resp

import io.reactivex.disposables.Disposable

/**
 * @description : 统一的响应回调
 */
interface HpIRespCallBack<T> {

    fun onResponse(isSuccess: Boolean, response: T?, reason: String, disposable: Disposable?)
}
