/*
 * Builds one shared Retrofit instance on first use and hands out service implementations from it.
 * That instance has a Gson converter, the LiveData call adapter, and an OkHttp client that runs
 * every request through SignatureInterceptor. The Gson instance is a static field that
 * registerTypeAdapter can replace, but it is read only when Retrofit is first built, so
 * registrations must happen before the first create2 call.
 */
package com.lorbevia.sugar.core.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.lorbevia.sugar.network.calladapter.LiveDataCallAdapterFactory;
import com.lorbevia.sugar.data.model.manager.UrlManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;
    private static Gson gson;

    /**
     * 创建网络访问接口实例
     *
     * @param service 接口
     * @param <T>     泛型，接口
     * @return 接口实例，实现类
     */
    public static <T> T create2(Class<T> service) {
        // Double-checked lazy init: the unlocked check skips the lock once Retrofit is built, and
        // the second check inside the lock stops two threads from both building it.
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (gson == null) {
                    gson = new Gson();
                }
                if (retrofit == null) {
                    retrofit = new Retrofit
                            .Builder()
                            .baseUrl(UrlManager.getInstance().getBaseUrl())
                            .client(createHttpClient())
                            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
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
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(new SignatureInterceptor())
                .build();

    }

    /**
     * 注册这个类型的解析器
     *
     * @param type   类型
     * @param resp   解析器
     * @param <T>    解析的类型
     */
    public static <T> void registerTypeAdapter(Class<T> type, JsonDeserializer<T> resp) {
        // Each call builds a fresh Gson that holds only this one adapter, so a second call drops
        // the first registration.
        gson = new GsonBuilder()
                .registerTypeAdapter(type, resp)
                .create();
    }
}
