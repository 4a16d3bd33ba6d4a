/*
 * Builds Retrofit service interfaces that parse JSON with fastjson and return RxJava observables.
 * Every createService call builds a new OkHttpClient, but all clients share one lazily created
 * disk cache, so repeated calls can reuse cached responses.
 */
package app.network.remote;

import cn.ralvonia.api.utils.LogUtils;

import app.net.retrofit.ServiceFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import app.context.ContextManager;
import app.network.json.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClientFactory {
    
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the disk limit of the shared cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    
    private static Cache sCache;
    
    /**
     * Synchronized and lazy so that concurrent first calls create a single Cache over the
     * "remote_config" cache subdirectory; OkHttp expects one Cache per directory.
     */
    private static synchronized Cache getCache() {
        if (sCache == null) {
            sCache = new Cache(new java.io.File(ContextManager.getContext().getCacheDir(), "remote_config"), CACHE_SIZE);
        }
        return sCache;
    }
    
    public static <T> T createService(String host, Class<T> clientModelClass) {
        OkHttpClient client = createClient();
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(FastJsonConverterFactory.createDefault())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .client(client);
        Retrofit retrofit = builder.build();
        return retrofit.create(clientModelClass);
    }
    
    public static OkHttpClient createClient() {
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 设置日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // As a network interceptor, the logger sees requests after the application interceptor
        // below has added headers. It is skipped for responses served from cache.
        builder.addNetworkInterceptor(loggingInterceptor);
        builder.addInterceptor(new ServiceFactory.GlobalHeaderInterceptor());
        // 设置超时
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        // 设置缓存
        builder.cache(getCache());
        return builder.build();
    }
}
