/*
 * Creates Retrofit service proxies through DataEmitter, each backed by an OkHttp client that sets
 * headers on every request and logs traffic through the project's own HttpLoggingInterceptor.
 * Without an IHeader, all services share one lazily built client whose headers are read from
 * Session on each request. With an IHeader, each call builds a new client around that header
 * source. Both interceptors hand their map to proceedWithHeaders, which copies the request and
 * sets each non-null header pair. setIsDebug has to run before the first client is built for that
 * client to log bodies.
 */
package com.ralvonia.bj.network.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.bj.network.core.Session;
import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.ralvonia.api.utils.LogUtils;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit services of the BJ modules through DataEmitter (so @CACHE methods are
 * cached), with fastjson bodies and RxJava 1 calls. The common headers come from Session (the
 * IHeader given to Kernel.init) unless a service brings its own IHeader. Bodies are logged only in
 * debug.
 */
public class DefaultApiGenerator {
    /**
     * Read only inside createClient, so the shared default client keeps the log level it got when
     * it was first built; later setIsDebug calls affect only clients built afterwards.
     */
    private static boolean isDebug;
    /**
     * volatile so the double-checked lazy init in getDefaultClient hands a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient defaultClient;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static <T> T initService(String baseUrl, Class<T> service) {
        return initService(baseUrl, service, null);
    }

    public static <T> T initService(String baseUrl, Class<T> service, @Nullable IHeader header) {
        // A non-null header gets a new client on every call; only the header-less path reuses the
        // shared client.
        OkHttpClient client = header == null ? getDefaultClient() : createClient(new HeaderInterceptor(header));
        return new DataEmitter.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .obtain(service);
    }

    private static OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            synchronized (DefaultApiGenerator.class) {
                if (defaultClient == null) {
                    defaultClient = createClient(new DefaultHeaderInterceptor());
                }
            }
        }
        return defaultClient;
    }

    private static OkHttpClient createClient(Interceptor headerInterceptor) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtils.i(LogUtils.Type.NETWORK_LOG, message));
        logging.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The header interceptor is an application interceptor and so runs before the network
        // interceptor, which means the logger sees requests with the added headers already on
        // them.
        return new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addNetworkInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * A null map sends the request unchanged, and entries with a null key or value are skipped.
     * header() replaces any same-named header already on the request, so these values override
     * ones set earlier.
     */
    private static Response proceedWithHeaders(Interceptor.Chain chain, Map<String, String> headers) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Adds the common headers of Session to every request.
     */
    public static class DefaultHeaderInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // Session is read on every request, so header changes made after the client is built
            // still apply.
            return proceedWithHeaders(chain, Session.getInstance().getHeaders());
        }
    }

    private static class HeaderInterceptor implements Interceptor {
        private final IHeader header;

        HeaderInterceptor(IHeader header) {
            this.header = header;
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            // getHeaders() is called per request, as in the default interceptor, so the IHeader
            // can change its values between calls.
            return proceedWithHeaders(chain, header.getHeaders());
        }
    }
}
