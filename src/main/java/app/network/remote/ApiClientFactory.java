package app.network.remote;

import cn.ralvonia.api.utils.LogUtils;

import app.net.retrofit.ApiClient2;
import app.net.retrofit.LoggingInterceptor2;
import app.context.ContextManager;
import app.network.json.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClientFactory {
    
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit for the cache kept in the app's cache
     * directory.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    
    /**
     * Every call builds a fresh client through createClient, so callers should keep the returned
     * service rather than ask for it again.
     */
    public static <T> T createService(String host, Class<T> clientModelClass) {
        OkHttpClient client = createClient();
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .c(host)
                .b(FastJsonConverterFactory.createDefault())
                .a(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.d())
                .i(client);
        Retrofit retrofit = builder.e();
        return retrofit.g(clientModelClass);
    }
    
    public static OkHttpClient createClient() {
        okhttp3.OkHttpClient.Builder builder = new OkHttpClient().t();
        // 设置日志
        LoggingInterceptor2 loggingInterceptor = new LoggingInterceptor2(message -> LogUtils.i(LogUtils.LogType.NETWORK_LOG, message));
        loggingInterceptor.setLevel(LoggingInterceptor2.LogLevel.BODY);
        builder.b(loggingInterceptor);
        builder.a(new ApiClient2.GlobalHeaderInterceptor());
        // 设置超时
        builder.i(60L, TimeUnit.SECONDS);
        builder.C(60L, TimeUnit.SECONDS);
        builder.J(60L, TimeUnit.SECONDS);
        // 设置缓存
        builder.e(new Cache(ContextManager.getContext().getCacheDir(), CACHE_SIZE));
        return builder.d();
    }
}
