package com.raldavex.basehttp.http.network

/**
 * @description : 携带错误码与错误信息的异常
 */
class AppException(val code: Int, message: String?) : Exception(message)
