/*
 * Process-wide singleton that, on top of CoreBaseApp's init, passes the network configuration to
 * NetWorkOperationUtil and keeps an optional unauthorized-response listener in a public field.
 * config must run before any API is fetched through NetWorkOperationUtil.getApi, because getApi
 * reads the stored configuration.
 */
package com.raldavex.basehttp.http;

import android.app.Application;

import com.raldavex.basehttp.http.base.CoreBaseApp;
import com.raldavex.basehttp.http.config.HpAbstractOperationConfig;
import com.raldavex.basehttp.http.http.NetWorkOperationUtil;
import com.raldavex.basehttp.http.resp.HpIRespUnauthorizedContract;

/**
 * @Description: 初始化 App 信息
 */
public class AppHttpKit extends CoreBaseApp {

    private static volatile AppHttpKit sInstance;
    public HpIRespUnauthorizedContract httpUnauthorized;

    /**
     * Double-checked locking; the volatile field makes other threads see the instance only after
     * it is fully constructed.
     */
    public static AppHttpKit getInstance() {
        if (sInstance == null) {
            synchronized (AppHttpKit.class) {
                if (sInstance == null) {
                    sInstance = new AppHttpKit();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    /**
     * 初始化
     *
     * @param config 配置文件
     */
    public void config(HpAbstractOperationConfig config) {
        config(config, null);
    }

    /**
     * 初始化
     *
     * @param config             配置文件
     * @param httpUnauthorized   未授权的监听
     */
    public void config(HpAbstractOperationConfig config, HpIRespUnauthorizedContract httpUnauthorized) {
        NetWorkOperationUtil.config(config);
        // The one-argument overload passes null here, which clears any listener set earlier.
        this.httpUnauthorized = httpUnauthorized;
    }
}
