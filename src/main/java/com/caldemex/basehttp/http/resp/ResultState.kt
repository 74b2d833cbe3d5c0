/*
 * Turns HTTP results into ResultState values held by a MutableLiveData: a successful HpResponse or
 * a raw value becomes Success, a failed HpResponse becomes Error carrying its code and message,
 * and any Throwable becomes Error through ExceptionHandle. Each extension assigns value directly,
 * so LiveData requires calling it on the main thread.
 */
package com.caldemex.basehttp.http.resp

import androidx.lifecycle.MutableLiveData
import com.raldavex.basehttp.http.network.AppException
import com.raldavex.basehttp.http.network.ExceptionHandle
import com.raldavex.basehttp.http.resp.HpResponse

fun <T> MutableLiveData<ResultState<T>>.paresResult(result: HpResponse<T>) {
    value =
        if (result.isSucces()) ResultState.onAppSuccess(result.getResponseData()) else ResultState.onAppError(
            AppException(result.getResponseCode(), result.getResponseMsg())
        )
}

fun <T> MutableLiveData<ResultState<T>>.paresResult(result: T) {
    value = ResultState.onAppSuccess(result)
}

fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    this.value = ResultState.onAppError(ExceptionHandle.handleException(e))
}

/**
 * The state a LiveData holds: the data of a success, or the AppException of a failure.
 */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()

    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        /**
         * Generic so that Error, a ResultState<Nothing>, can be returned as any ResultState<T>.
         */
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }
}
