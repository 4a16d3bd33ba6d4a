package app.network.remote;

import cn.ralvonia.api.utils.LogUtils;

import app.net.retrofit.ApiClient2;
import app.net.retrofit.LoggingInterceptor2;
import app.context.ContextManager;
import app.network.json.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import p.c_2;
import p.z;

import v.n_2;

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
        z client = createClient();
        n_2.b_2 builder = new n_2.b_2()
                .c(host)
                .b(FastJsonConverterFactory.createDefault())
                .a(v.q.a.i_2.d())
                .i(client);
        n_2 retrofit = builder.e();
        return retrofit.g(clientModelClass);
    }
    
    public static z createClient() {
        z.b_2 builder = new z().t();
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
        builder.e(new c_2(ContextManager.getContext().getCacheDir(), CACHE_SIZE));
        return builder.d();
    }
}
