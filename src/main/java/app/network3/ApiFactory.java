/*
 * Builds Retrofit service objects through DataEmitter, using a fastjson converter and an RxJava
 * call adapter. Calls without a HeaderProvider share one client, made lazily and kept in the
 * static field. Each call with a provider gets a new client whose HeaderInterceptor adds that
 * provider's headers to every request. Every client has 30-second connect, read and write
 * timeouts.
 */
package app.network3;

import cn.ralvonia.api.utils.LogUtils;

import app.net.header.DataEmitter;
import app.net.header.HeaderProvider;
import okhttp3.logging.HttpLoggingInterceptor;
import app.network.json.FastJsonConverterFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiFactory {

    /**
     * volatile so a client written by one thread is seen by others; it holds only the shared
     * client built without headers.
     */
    public static volatile OkHttpClient client = null;

    /**
     * Build retrofit by url.
     *
     * @param service a service class
     * @param <T> the type of service class
     * @return the service implementation
     */
    public static <T> T createService(String url, Class<T> service) {
        return createServiceWithHeaders(url, service, null);
    }

    public static <T> T createServiceWithHeaders(String baseUrl, Class<T> service,
                                 @Nullable HeaderProvider headerProvider) {
        if (client == null && headerProvider == null) {
            synchronized (OkHttpClient.Builder.class) {
                client = createClient(null);
            }
        }
        // A client built for a provider is used for this one service and is not stored, so each
        // call here builds a separate client.
        OkHttpClient theClient = headerProvider == null ? client : createClient(headerProvider);
        // The chosen client is handed over through setLogger as it stands.
        return new DataEmitter.Builder()
                .setBaseUrl(baseUrl)
                .setConverter(FastJsonConverterFactory.createDefault())
                .setAdapter(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .setLogger(theClient)
                .build()
                .create(service);
    }

    private static OkHttpClient createClient(HeaderProvider headerProvider) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message ->
                LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        // Every client logs only request and response lines to the network log, without headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The logging interceptor is added before the header interceptor, so it runs first in the
        // chain.
        builder.addInterceptor(loggingInterceptor);
        if (headerProvider != null) {
            builder.addInterceptor(new ApiFactory.HeaderInterceptor(headerProvider));
        }
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        return builder.build();
    }

    public static class HeaderInterceptor implements Interceptor {
        private HeaderProvider headerProvider;

        public HeaderInterceptor(HeaderProvider headerProvider) {
            this.headerProvider = headerProvider;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();

            // The provider is asked again for each request, so header values can change between
            // requests; a null or empty map adds nothing.
            Map<String, String> headers = headerProvider.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    // addHeader appends, so a header already on the request stays and the
                    // provider's value is added as a second entry.
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }
            // The method and body are set again from the original, so the request is sent
            // unchanged apart from the added headers.
            requestBuilder.method(original.method(), original.body());

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }
}
