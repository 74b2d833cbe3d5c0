/*
 * A response reports whether it succeeded and which reason text goes with it.
 */
package com.raldavex.basehttp.http.resp

/**
 * @description : 接口响应须实现的约定
 */
interface HpIRespContract {

    fun isSuccess(): Boolean

    fun obtainReason(): String
}
