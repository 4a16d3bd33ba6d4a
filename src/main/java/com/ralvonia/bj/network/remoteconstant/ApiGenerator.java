/*
 * Builds Retrofit service proxies for the remote-constant feature. Each proxy is backed by a newly
 * built OkHttpClient with network logging, default headers, 60-second connect, read and write
 * timeouts, and a disk cache under the app cache directory. Responses are parsed with FastJson,
 * and calls are exposed as RxJava Observables.
 */
package com.ralvonia.bj.network.remoteconstant;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.bj.network.impl.HttpLoggingInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;
import com.ralvonia.core.context.ContextManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

class ApiGenerator
{
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes for the OkHttp response cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                str -> LogUtils.i(LogUtils.Type.NETWORK_LOG, str));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Registered as a network interceptor, so it logs each request actually sent, including
        // redirects and retries. BASIC level logs only the request and response lines.
        builder.addNetworkInterceptor(loggingInterceptor);

        // Added as an application interceptor, so it runs once per call regardless of redirects or
        // retries.
        builder.addInterceptor(new DefaultApiGenerator.DefaultHeaderInterceptor());

        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        // cache设置
        builder.cache(new Cache(new java.io.File(ContextManager.getContext().getCacheDir(), "remote_constant"), CACHE_SIZE));

        return builder.build();
    }

    /**
     * Each call builds a new Retrofit instance and a new client, so callers that need reuse must
     * keep the returned proxy themselves.
     */
    public static <T> T initService(String baseUrl, Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(ApiGenerator.createHttpClient())
                .build();
        return retrofit.create(service);
    }
}
