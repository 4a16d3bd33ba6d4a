/*
 * Builds and holds the shared OkHttp clients, Retrofit instances and lazily created API proxies
 * for the IM backend. initServices must run before any getter, because the getters call create on
 * Retrofit fields that stay null until then. Each client and Retrofit is built only while it is
 * still null, so a later initServices call with another environment or header provider leaves the
 * first setup in place. Each getter uses double-checked locking on a volatile field, so its proxy
 * is created once and then reused.
 */
package jkim.net;

import app.net.api.DoctorApi;
import app.net.api.DownloadApi;
import app.net.api.ImApi;
import app.net.api.PushApi;
import app.net.interceptor.GzipInterceptor;
import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.ProgressInterceptor;
import app.im.util.Logger;
import app.im.util.ServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceManager {

    /**
     * apiClient: 5 s connect timeout, 15 s read timeout, full body logging and gzip. apiRetrofit
     * and uploadRetrofit both use it.
     */
    private static OkHttpClient apiClient;

    /**
     * downloadClient: read timeout 0, which OkHttp treats as no read timeout; only
     * downloadRetrofit uses it.
     */
    private static OkHttpClient downloadClient;

    /**
     * streamClient: adds a network-level progress interceptor; only streamRetrofit uses it.
     */
    private static OkHttpClient streamClient;

    private static Retrofit apiRetrofit;

    /**
     * uploadRetrofit uses imFileUrl with apiClient.
     */
    private static Retrofit uploadRetrofit;

    /**
     * downloadRetrofit uses cgiBaseUrl with downloadClient; MediaHttpClient's uploads go through
     * its DoctorApi.
     */
    private static Retrofit downloadRetrofit;

    /**
     * Same base URL as downloadRetrofit, but with streamClient.
     */
    private static Retrofit streamRetrofit;

    /**
     * volatile, so a thread that sees a non-null value also sees the proxy fully built by another
     * thread.
     */
    private static volatile ImApi apiService;

    private static volatile PushApi uploadService;

    private static volatile DoctorApi downloadService;

    private static volatile DownloadApi streamService;

    /**
     * Throws NullPointerException if initServices has not run yet, because apiRetrofit is still
     * null.
     */
    public static ImApi getApiService() {
        if (apiService == null) {
            synchronized (ServiceManager.class) {
                if (apiService == null) {
                    apiService = apiRetrofit.create(ImApi.class);
                }
            }
        }
        return apiService;
    }

    public static DownloadApi getStreamService(){
        if (streamService == null) {
            synchronized (ServiceManager.class) {
                if (streamService == null) {
                    streamService = streamRetrofit.create(DownloadApi.class);
                }
            }
        }
        return streamService;
    }

    public static PushApi getUploadService() {
        if (uploadService == null) {
            synchronized (PushApi.class) {
                if (uploadService == null) {
                    uploadService = uploadRetrofit.create(PushApi.class);
                }
            }
        }
        return uploadService;
    }

    public static DoctorApi getDownloadService() {
        if (downloadService == null) {
            synchronized (ServiceManager.class) {
                if (downloadService == null) {
                    downloadService = downloadRetrofit.create(DoctorApi.class);
                }
            }
        }
        return downloadService;
    }

    /**
     * Only the first call's environment and header provider take effect, because every piece is
     * built only while it is still null.
     */
    public static void initServices(ServerConfig.Environment environment, HeaderInterceptor.HeadersProvider headerProvider) {
        if (apiClient == null) {
            apiClient =
                    new OkHttpClient.Builder()
                            .connectTimeout(5000, TimeUnit.MILLISECONDS)
                            .readTimeout(15000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor(new HeaderInterceptor(headerProvider))
                            .addInterceptor(new HttpLoggingInterceptor(message -> {
                                // Messages over 1000 characters are cut to their first 1000 plus a
                                // fixed suffix; a 5000-character body logs 1000 characters and the
                                // suffix. Null messages are not logged.
                                if (message != null) {
                                    String text;
                                    if (message.length() > 1000) {
                                        text = message.substring(0, 1000) + "...太长显示不下啦！";
                                    } else {
                                        text = message;
                                    }
                                    Logger.debug("JKIMLogInterceptor", text);
                                }
                            })
                                    .setLevel(HttpLoggingInterceptor.Level.BODY))
                            .addInterceptor(new GzipInterceptor())
                            .build();
        }

        // Logs headers only and has no read timeout, so long transfers are not cut off and their
        // bodies are not logged.
        if (downloadClient == null) {
            downloadClient =
                    new OkHttpClient.Builder()
                            .connectTimeout(5000, TimeUnit.MILLISECONDS)
                            .readTimeout(0, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor(new HttpLoggingInterceptor(message -> Logger.debug("JKIMLogInterceptor", message))
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                            .addInterceptor(new HeaderInterceptor(headerProvider))
                            .build();
        }

        // Like downloadClient but with a 15 s read timeout and a network-level
        // ProgressInterceptor, whose reports are only logged.
        if (streamClient == null) {
            streamClient =
                    new OkHttpClient.Builder()
                            .connectTimeout(5000, TimeUnit.MILLISECONDS)
                            .readTimeout(15000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor(new HttpLoggingInterceptor(message -> Logger.debug("JKIMLogInterceptor", message))
                                    .setLevel(HttpLoggingInterceptor.Level.HEADERS))
                            .addInterceptor(new HeaderInterceptor(headerProvider))
                            .addNetworkInterceptor(new ProgressInterceptor((totalBytes, remainingBytes) -> Logger.debug("JKIMLogInterceptor",
                                    "download progress, total:" + totalBytes + " current:" + remainingBytes)))
                            .build();
        }

        // All four Retrofit builders use Gson conversion and RxJava 2 call adapters; they differ
        // only in base URL and client.
        if (apiRetrofit == null) {
            apiRetrofit =
                    new Retrofit.Builder()
                            .baseUrl(ServerConfig.getInstance(environment).imBaseUrl)
                            .client(apiClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .build();
        }

        // Shares apiClient, so uploads get the 15 s read timeout and full body logging.
        if (uploadRetrofit == null) {
            uploadRetrofit =
                    new Retrofit.Builder()
                            .baseUrl(ServerConfig.getInstance(environment).imFileUrl)
                            .client(apiClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .build();
        }

        if (downloadRetrofit == null) {
            downloadRetrofit =
                    new Retrofit.Builder()
                            .baseUrl(ServerConfig.getInstance(environment).cgiBaseUrl)
                            .client(downloadClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .build();
        }

        // Same base URL as downloadRetrofit, but uses streamClient so progress gets logged.
        if (streamRetrofit == null){
            streamRetrofit =
                    new Retrofit.Builder()
                    .client(streamClient)
                    .baseUrl(ServerConfig.getInstance(environment).cgiBaseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build();
        }
    }
}
