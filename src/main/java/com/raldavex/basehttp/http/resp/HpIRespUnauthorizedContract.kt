/*
 * A single-method listener, so it can be written as a Kotlin lambda, as the tests do.
 */
package com.raldavex.basehttp.http.resp

/**
 * @description : 401 未授权的监听，参数为错误响应体或默认提示
 */
fun interface HpIRespUnauthorizedContract {

    fun invoke(errorBodyOrMessage: String)
}
