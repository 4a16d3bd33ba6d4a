/*
 * Builds typed service proxies over DataEmitter, with FastJson conversion, RxJava call adaptation
 * and an OkHttp client that has basic network logging and 30-second timeouts. Calls without an
 * IHeader share one static client, created lazily by a headerless call. Each call with an IHeader
 * builds a fresh client that adds that source's headers to every request.
 */
package com.jk.mall.net.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.bj.network.impl.HttpLoggingInterceptor;
import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class GetInvoiceGenerator {

    public static volatile OkHttpClient okHttpClient;

    /**
     * Logging is added as a network interceptor at BASIC level and writes to the NETWORK_LOG
     * channel of LogUtils. The header interceptor is an application interceptor and is added only
     * when a header source is given.
     */
    private static OkHttpClient createHttpClient(IHeader header) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                message -> LogUtils.i(LogUtils.Type.NETWORK_LOG, message));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(httpLoggingInterceptor);

        if (header != null) {
            HeaderInterceptor headerInterceptor = new HeaderInterceptor(header);
            builder.addInterceptor(headerInterceptor);
        }

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        return builder.build();
    }

    public static <T> T initService(String baseUrl, Class<T> clazz) {
        return initService(baseUrl, clazz, null);
    }

    public static <T> T initService(String baseUrl, Class<T> clazz, @Nullable IHeader header) {
        if (okHttpClient == null && header == null) {
            synchronized (OkHttpClient.Builder.class) {
                okHttpClient = createHttpClient(null);
            }
        }

        // Only headerless calls use the static client, and that client is always built with a null
        // header. A header passed by one caller therefore never reaches services built for other
        // callers.
        OkHttpClient client = header == null ? okHttpClient : createHttpClient(header);
        DataEmitter.Builder builder = new DataEmitter.Builder();
        DataEmitter emitter = builder.baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        return emitter.obtain(clazz);
    }

    private static class HeaderInterceptor implements Interceptor {
        private IHeader header;

        HeaderInterceptor(IHeader header) {
            this.header = header;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            // The map is read from the IHeader on each request, so later changes to its values
            // apply without rebuilding the client. A null or empty map leaves the request
            // unchanged.
            Map<String, String> headers = header.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    // addHeader appends rather than replaces, so a key already on the request is
                    // sent with both values.
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }
            requestBuilder.method(original.method(), original.body());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }
}
