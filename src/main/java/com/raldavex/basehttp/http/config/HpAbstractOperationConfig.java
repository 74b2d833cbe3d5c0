/*
 * An app subclasses this to supply a base URL for each API interface, and the OkHttpClient to use.
 */
package com.raldavex.basehttp.http.config;

import okhttp3.OkHttpClient;

/**
 * @Description: 网络请求配置，由 App 实现
 */
public abstract class HpAbstractOperationConfig {

    /**
     * @param clazz API 接口
     * @return 该接口的 baseUrl
     */
    public abstract String buildBaseUrl(Class<?> clazz);

    public abstract OkHttpClient createOkHttpClient();
}
