/*
 * Turns any Throwable into an AppException, so callers handle a single error type that carries a
 * code and a message.
 */
package com.raldavex.basehttp.http.network

import com.raldavex.basehttp.http.resp.HpRespStateEnum
import retrofit2.HttpException

/**
 * @description : 将任意异常转为 AppException
 */
object ExceptionHandle {

    /**
     * The code for a failure that carries no HTTP code.
     */
    const val UNKNOWN = 1000

    /**
     * In the tests, HTTP 404 gets its state name, while 418 has no name and keeps the exception's
     * own message.
     */
    fun handleException(e: Throwable): AppException = when (e) {
        is AppException -> e
        is HttpException -> AppException(e.code(), HpRespStateEnum.getStateName(e.code()).ifEmpty { e.message })
        else -> AppException(UNKNOWN, e.message)
    }
}
