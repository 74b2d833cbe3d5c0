/*
 * Builds Retrofit service proxies and caches one per interface, so repeated getApi calls reuse a
 * proxy instead of building a new Retrofit and OkHttpClient each time. The static config supplies
 * the base URL for each class and the client. Without it, a cache miss throws
 * NullPointerException.
 */
package com.raldavex.basehttp.http.http;

import com.raldavex.basehttp.http.config.HpAbstractOperationConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 用于创建和管理 Retrofit 实例
 */
public class NetWorkOperationUtil {
    /**
     * Keyed by the interface's fully qualified class name.
     */
    private static final Map<String, Object> API_CACHE = new ConcurrentHashMap<>(8);
    private static HpAbstractOperationConfig sConfig;

    public static void config(HpAbstractOperationConfig config) {
        // Proxies already cached keep the old base URL and client until clearRetrofitCache is
        // called.
        sConfig = config;
    }


    public static <T> T getApi(Class<T> clazz) {
        //因为每次调用当前方法都会创建一次Retrofit和OkHttpClient，所以这里简单的存了一个
        // 注意监听下baseUrl是否会经常变动，经常变动的话这里存储意义就不大了
        T api = (T) API_CACHE.get(clazz.getName());
        if (api == null) {
            synchronized (NetWorkOperationUtil.class) {
                // Re-reads the cache under the lock, so two threads that both missed create and
                // store only one proxy.
                if ((api = (T) API_CACHE.get(clazz.getName())) == null) {
                    api = obtainRetrofit(sConfig.buildBaseUrl(clazz), sConfig.createOkHttpClient())
                            .create(clazz);
                    API_CACHE.put(clazz.getName(), api);
                }
            }
        }
        return api;
    }

    public static Retrofit obtainRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        // The Gson converter and RxJava2 adapter let service methods return RxJava types with
        // bodies parsed from JSON.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * 清空Retrofit缓存
     * （有这需要时，最好可以在用户登陆或退出操作时调用次方法）
     */
    public static void clearRetrofitCache() {
        // Later getApi calls rebuild proxies from whatever config is current.
        API_CACHE.clear();
    }
}
