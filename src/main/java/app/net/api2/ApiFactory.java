/*
 * Lazily builds one shared instance of each API service, all from base URLs given by
 * ApiUrls.getInstance(3). ApiClient creates AskingApi from apiUrl and MessageHistoryApi from
 * cgiUrl, while createService builds LoganApi from logApiUrl. Each getter uses double-checked
 * locking on the class, so concurrent first calls create a service only once.
 */
package app.net.api2;

import app.config.domain.ApiUrls;
import app.net.api.service.AskingApi;
import app.net.api.service.LoganApi;
import app.net.api.service.MessageHistoryApi;
import app.net.header.DataEmitter;
import app.network.ApiClient;
import okhttp3.logging.HttpLoggingInterceptor;
import app.network.json.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiFactory {
    
    public static AskingApi getAskingApi() {
        // The unsynchronized first check keeps later calls lock-free. The second check, inside the
        // lock, stops a thread that waited on the lock from building a second instance.
        if (askingApi == null) {
            synchronized (ApiFactory.class) {
                if (askingApi == null) {
                    String apiUrl = ApiUrls.getInstance(3).apiUrl;
                    askingApi = ApiClient.fetchService(apiUrl, AskingApi.class);
                }
            }
        }
        return askingApi;
    }

    public static MessageHistoryApi getMessageHistoryApi() {
        if (messageHistoryApi == null) {
            synchronized (ApiFactory.class) {
                if (messageHistoryApi == null) {
                    String cgiUrl = ApiUrls.getInstance(3).cgiUrl;
                    messageHistoryApi = ApiClient.fetchService(cgiUrl, MessageHistoryApi.class);
                }
            }
        }
        return messageHistoryApi;
    }

    public static LoganApi getLoganApi() {
        if (loganApi == null) {
            synchronized (ApiFactory.class) {
                if (loganApi == null) {
                    String loganUrl = ApiUrls.getInstance(3).logApiUrl;
                    // Only the log service goes through createService, with its own client and
                    // 60-second settings; the others come from ApiClient.
                    loganApi = createService(loganUrl, LoganApi.class);
                }
            }
        }
        return loganApi;
    }

    /**
     * Builds a fresh client on every call, with basic logging: only request and response lines
     * are logged.
     */
    private static <T> T createService(String baseUrl, Class<T> target) {
        // Called only under the lock in getLoganApi, so one client exists for each LoganApi
        // instance created.
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(loggingInterceptor);
        builder.connectTimeout(HTTP_TIME_OUT_S, TimeUnit.SECONDS);
        builder.readTimeout(HTTP_TIME_OUT_S, TimeUnit.SECONDS);
        builder.writeTimeout(HTTP_TIME_OUT_S, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        DataEmitter.Builder retrofitBuilder = new DataEmitter.Builder();
        retrofitBuilder.setBaseUrl(baseUrl);
        //使用自定义的FastJsonConverterFactory解析返回的json数据
        retrofitBuilder.setConverter(FastJsonConverterFactory.createDefault());
        retrofitBuilder.setAdapter(RxJavaCallAdapterFactory.create());
        // The OkHttpClient built above, with its interceptor and timeouts, is passed in through
        // setLogger.
        retrofitBuilder.setLogger(okHttpClient);
        return retrofitBuilder.build().create(target);
    }


    /**
     * Applied separately to connect, read and write, so each phase may take up to 60 seconds.
     */
    private static final int HTTP_TIME_OUT_S = 60;
    /**
     * volatile ensures that a thread seeing a non-null field also sees the fully constructed
     * service, which double-checked locking depends on.
     */
    private static volatile AskingApi askingApi;
    private static volatile MessageHistoryApi messageHistoryApi;

    private static volatile LoganApi loganApi;
}
