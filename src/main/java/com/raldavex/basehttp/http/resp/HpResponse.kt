/*
 * Declares what a response entity must expose: a success flag, data, code and message.
 */
package com.raldavex.basehttp.http.resp

/**
 * @description : 接口响应结果抽象父类，定义接口标准化返回参数格式。
 */
abstract class HpResponse<out T> {

    abstract fun isSucces(): Boolean

    abstract fun getResponseData(): T

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String
}
