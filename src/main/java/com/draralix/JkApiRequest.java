/*
 * Lazily created singleton that builds Retrofit service proxies whose calls log at BASIC level to
 * the network log, parse bodies through JkApiConvertFactory and accept RxJava return types.
 */
package com.draralix;

import cn.ralvonia.api.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 说明：接口封装
 */
public class JkApiRequest {

    private static JkApiRequest instance;
    private Retrofit retrofit;

    private JkApiRequest() {
    }

    public static JkApiRequest getInstance() {
        if (instance == null) {
            instance = new JkApiRequest();
        }
        return instance;
    }

    /**
     * 创建api请求
     */
    public <T> T create(Class<T> apiClass, String baseUrl) {
        // Every call builds a new OkHttpClient and Retrofit and replaces the retrofit field;
        // services made earlier keep their own. Retrofit rejects a baseUrl whose path does not end
        // in "/".
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();
        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JkApiConvertFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        return retrofit.create(apiClass);
    }
}
