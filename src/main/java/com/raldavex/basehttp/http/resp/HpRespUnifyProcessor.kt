/*
 * Reduces one request outcome to a single callback of success flag, response entity and reason
 * text. A non-null response is passed straight through with its own success check and reason.
 * Otherwise the throwable is mapped to a message, and an unavailable network takes priority over
 * the throwable's type. An HTTP 401 goes to the app-wide unauthorized handler instead of the
 * callback, and an HTTP 500 body is parsed back into the response type when possible. Any case
 * left without a message falls back to the throwable's message.
 */
package com.raldavex.basehttp.http.resp

import com.raldavex.basehttp.http.AppHttpKit
import com.raldavex.basehttp.http.util.CoreGsonUtil
import com.raldavex.basehttp.http.util.HpNetWorkStateUtil
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException
import retrofit2.Invocation

/**
 * @description : Http请求统一处理类
 */
object HpRespUnifyProcessor {

    fun <T : HpIRespContract> invoke(
        response: T?,
        throwable: Throwable?,
        block: (Boolean, T?, String) -> Unit
    ) {
        if (response != null) {
            // The response's own isSuccess decides the flag, so a parsed body can still report
            // failure.
            block(response.isSuccess(), response, response.obtainReason())
        } else {
            var failReason: String? = null // 定义网络失败原因
            val context = AppHttpKit.getInstance().getApplication()
            // 1. 判断网络连接状态
            if (!HpNetWorkStateUtil.isNetworkAvailable(context)) {
                failReason = "当前网络不可用，请检查你的网络"
            } else {
                when (throwable) {
                    // 2. 判断网络请求超时
                    is SocketTimeoutException -> {
                        failReason = "网络请求超时，请稍后重试"
                    }
                    // 3. 判断网络连接超时
                    is ConnectException -> {
                        failReason = "网络连接超时，请稍后重试"
                    }
                    // 4. 判断证书认证异常
                    is SSLHandshakeException -> {
                        failReason = "安全证书异常"
                    }
                    is HttpException -> {
                        val httpCode = throwable.code()
                        val errResp = throwable.response()
                        val errBody = errResp?.errorBody()
                        when {
                            // 5. 判断HTTP请求响应码
                            // 401: 未认证
                            HpRespStateEnum.HTTP_STATE_401.state == httpCode -> {
                                val httpUnauthorized = AppHttpKit.getInstance().httpUnauthorized
                                httpUnauthorized?.invoke(
                                    errBody?.string() ?: HpRespStateEnum.HTTP_STATE_401.stateName
                                )
                                // Returns without invoking block, so the caller gets no callback
                                // for a 401; the handler receives the error body, or the enum's
                                // state name when the body is absent.
                                return
                            }
                            // 500: 尝试将错误响应体解析为响应实体
                            HpRespStateEnum.HTTP_STATE_500.state == httpCode -> {
                                try {
                                    val bodyString = errBody?.string()
                                    // The response type is the type argument of the API method's
                                    // return type, which Retrofit tags onto the request.
                                    val method = errResp?.raw()?.request()?.tag(Invocation::class.java)?.method()
                                    // Throws if the tag or method is missing or the return type is
                                    // not parameterized; the catch then lets the 500 fall through
                                    // to the generic message fallback.
                                    val type =
                                        (method?.genericReturnType as ParameterizedType).actualTypeArguments[0]
                                    val respEntity = CoreGsonUtil.json2bean<T>(bodyString, type)
                                    // A null parse result throws here as well and lands in the
                                    // same catch.
                                    block(false, respEntity, respEntity!!.obtainReason())
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            else -> {
                                // 6. 判断HTTP请求错误
                                val stateName = HpRespStateEnum.getStateName(httpCode)
                                // Codes the enum has no name for leave failReason null, so the
                                // throwable's message is used below.
                                if (!stateName.isNullOrEmpty()) {
                                    failReason = stateName
                                }
                            }
                        }
                    }
                    // 7. 判断域名解析失败
                    is UnknownHostException -> {
                        failReason = "域名解析失败"
                    }
                }
            }
            // 8. 异常兜底
            if (failReason.isNullOrEmpty()) {
                // Becomes an empty string when the throwable or its message is null.
                failReason = throwable?.message ?: ""
            }
            block(false, null, failReason)
        }
    }
}
