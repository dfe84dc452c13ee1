/*
 * Builds a second, lazily created Retrofit instance for service interfaces that return the types
 * Retrofit supports by default. Unlike ApiClient, it has no LiveData call adapter and uses a
 * default Gson, but it keeps the same base URL, the 30-second timeouts and SignatureInterceptor.
 * Its build also locks ApiClient.class, so it and ApiClient.create2 never build at the same
 * moment.
 */
package com.lorbevia.sugar.core.data;

import com.lorbevia.sugar.data.model.manager.UrlManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    private static Retrofit retrofit;

    /**
     * 创建网络访问接口service实例
     */
    public static <T> T create(Class<T> service) {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit
                            .Builder()
                            .baseUrl(UrlManager.getInstance().getBaseUrl())
                            .client(createHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit.create(service);
    }

    /**
     * 构建OkHttpClient实例，连接和读取超时时间都为30s
     * 添加拦截器
     *
     * @return OkHttpClient
     */
    private static OkHttpClient createHttpClient() {
        // This is a separate OkHttpClient from ApiClient's, so each Retrofit instance has its own
        // connection pool.
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new SignatureInterceptor())
                .build();

    }


}
