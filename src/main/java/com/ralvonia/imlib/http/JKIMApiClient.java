/*
 * Builds the HTTP stack once: init creates three OkHttp clients and four Retrofit instances from
 * the chosen environment's hosts, and the getters lazily turn those Retrofit instances into API
 * proxies. init must run before any getter, because each getter calls create on a Retrofit field
 * that only init sets; until then that field is null and the call throws NullPointerException. The
 * general and push APIs share one client, while uploads and downloads each get their own. All
 * state is static, and once a field is set it is never replaced.
 */
package com.ralvonia.imlib.http;

import app.net.api.ImApi;
import com.ralvonia.imlib.http.api.IMDownloadApi;
import com.ralvonia.imlib.http.api.IMPushApi;
import com.ralvonia.imlib.http.api.IMUploadApi;
import app.net.interceptor.GzipInterceptor;
import app.net.interceptor.ProgressInterceptor;
import app.net.interceptor.HeaderInterceptor;
import com.ralvonia.imlib.utils.JKIMHosts;
import com.ralvonia.imlib.utils.JKIMLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class JKIMApiClient {
    /**
     * Volatile so that the double-checked getters below hand other threads a fully built proxy.
     */
    private static volatile ImApi imApi;
    private static volatile IMPushApi imPushApi;
    private static volatile IMUploadApi imUploadApi;
    private static volatile IMDownloadApi imDownloadApi;

    /**
     * Set only by init, and each is built at most once.
     */
    private static Retrofit apiRetrofit;
    private static Retrofit pushRetrofit;
    private static Retrofit uploadRetrofit;
    private static Retrofit downloadRetrofit;

    /**
     * apiRetrofit and pushRetrofit both use apiClient, so push calls get the same interceptors and
     * timeouts as the general API.
     */
    private static OkHttpClient apiClient;
    private static OkHttpClient uploadClient;
    private static OkHttpClient downloadClient;

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the proxy exists, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    public static ImApi getIMApi() {
        if (imApi == null) {
            synchronized (JKIMApiClient.class) {
                if (imApi == null) {
                    imApi = apiRetrofit.create(ImApi.class);
                }
            }
        }

        return imApi;
    }

    public static IMDownloadApi getIMDownloadApi() {
        if (imDownloadApi == null) {
            synchronized (JKIMApiClient.class) {
                if (imDownloadApi == null) {
                    imDownloadApi = downloadRetrofit.create(IMDownloadApi.class);
                }
            }
        }

        return imDownloadApi;
    }

    /**
     * This getter locks on IMPushApi.class rather than JKIMApiClient.class, so it does not contend
     * with the other three getters.
     */
    public static IMPushApi getIMPushApi() {
        if (imPushApi == null) {
            synchronized (IMPushApi.class) {
                if (imPushApi == null) {
                    imPushApi = pushRetrofit.create(IMPushApi.class);
                }
            }
        }

        return imPushApi;
    }

    public static IMUploadApi getIMUploadApi() {
        if (imUploadApi == null) {
            synchronized (JKIMApiClient.class) {
                if (imUploadApi == null) {
                    imUploadApi = uploadRetrofit.create(IMUploadApi.class);
                }
            }
        }

        return imUploadApi;
    }

    /**
     * Each block runs only while its field is null, so only the first call takes effect. A later
     * call with another env or header provider leaves the existing clients and base URLs
     * unchanged.
     */
    public static void init(JKIMHosts.Env env, HeaderInterceptor.HeadersProvider jkiIHeader) {
        if (apiClient == null) {
            // Application interceptors run in the order added: the logger sees requests after
            // HeaderInterceptor has run, and responses after GzipInterceptor has
            // handled them.
            apiClient = new OkHttpClient.Builder()
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new HeaderInterceptor(jkiIHeader))
                    .addInterceptor(
                            new HttpLoggingInterceptor(message -> JKIMLogger.d("JKIMLogInterceptor", message))
                                    .setLevel(HttpLoggingInterceptor.Level.BODY)
                    )
                    .addInterceptor(new GzipInterceptor())
                    .build();
        }

        // A read timeout of 0 turns off OkHttp's read timeout, so a slow large upload is not cut
        // off after 15 s as it would be on apiClient. HEADERS level stops the logger from reading
        // bodies. The logger is added before HeaderInterceptor, so it logs each request as it was
        // before that interceptor ran.
        if (uploadClient == null) {
            uploadClient = new OkHttpClient.Builder()
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(
                            new HttpLoggingInterceptor(message -> JKIMLogger.d("JKIMLogInterceptor", message))
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS)
                    )
                    .addInterceptor(new HeaderInterceptor(jkiIHeader))
                    .build();
        }

        // ProgressInterceptor is a network interceptor, so OkHttp runs it for each network
        // request, including redirects and retries. Its callback only writes to JKIMLogger and
        // reports nothing back to callers.
        if (downloadClient == null) {
            downloadClient = new OkHttpClient.Builder()
                    .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(
                            new HttpLoggingInterceptor(message -> JKIMLogger.d("JKIMLogInterceptor", message))
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS)
                    )
                    .addInterceptor(new HeaderInterceptor(jkiIHeader))
                    .addNetworkInterceptor(new ProgressInterceptor((max, progress) ->
                            JKIMLogger.d("JKIMLogInterceptor", "download progress, total:" + max + " current:"
                                    + progress)))
                    .build();
        }

        // Retrofit rejects a base URL whose path does not end in '/', so each host value must end
        // with one. The RxJava2 adapter lets API methods return RxJava 2 types, and Gson converts
        // JSON bodies.
        if (apiRetrofit == null) {
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(JKIMHosts.get(env).HTTP_HOST)
                    .client(apiClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        // Uses the same client as apiRetrofit, pointed at HTTP_PUSH_HOST.
        if (pushRetrofit == null) {
            pushRetrofit = new Retrofit.Builder()
                    .baseUrl(JKIMHosts.get(env).HTTP_PUSH_HOST)
                    .client(apiClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        if (uploadRetrofit == null) {
            uploadRetrofit = new Retrofit.Builder()
                    .baseUrl(JKIMHosts.get(env).UPLOAD_HOST)
                    .client(uploadClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        // Uses UPLOAD_HOST, the same base URL as uploadRetrofit, but sends its requests through
        // downloadClient.
        if (downloadRetrofit == null) {
            downloadRetrofit = new Retrofit.Builder()
                    .client(downloadClient)
                    .baseUrl(JKIMHosts.get(env).UPLOAD_HOST)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }
}
