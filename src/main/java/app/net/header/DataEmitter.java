package app.net.header;

import app.config.domain.RxSchedulers;
import data.emitter.cache.CacheHelper;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.database.entity.CacheEntity;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Observable;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Wraps service interfaces in proxies so that methods returning Observable get the caching described by
 * their Cache annotation.
 */
public class DataEmitter {

    private Retrofit config;

    private DataEmitter() {

    }

    private DataEmitter(Retrofit config) {
        this.config = config;
    }

    /**
     * Every setter forwards to one shared retrofit2.Retrofit.Builder, and each build call creates a new DataEmitter
     * from it.
     */
    public static final class Builder {

        public retrofit2.Retrofit.Builder configBuilder = new retrofit2.Retrofit.Builder();

        public Builder setAdapter(retrofit2.CallAdapter.Factory factory) {
            configBuilder.addCallAdapterFactory(factory);
            return this;
        }

        public Builder setConverter(retrofit2.Converter.Factory factory) {
            configBuilder.addConverterFactory(factory);
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            configBuilder.baseUrl(baseUrl);
            return this;
        }

        public Builder setClient(HttpUrl client) {
            configBuilder.baseUrl(client);
            return this;
        }

        public DataEmitter build() {
            return new DataEmitter(configBuilder.build());
        }

        public Builder setCallFactory(okhttp3.Call.Factory callFactory) {
            this.configBuilder.callFactory(callFactory);
            return this;
        }

        public Builder setCallbackExecutor(Executor executor) {
            this.configBuilder.callbackExecutor(executor);
            return this;
        }

        public Builder setLogger(OkHttpClient logger) {
            this.configBuilder.client(logger);
            return this;
        }

        public Builder setLogEnabled(boolean showUrls) {
            this.configBuilder.validateEagerly(showUrls);
            return this;
        }
    }

    /**
     * The implementation behind the proxy comes from InstanceCache, so it is shared per interface.
     * Only the proxy itself is new on every call.
     */
    public <T> T create(final Class<T> serviceClass) {
        final Object ccInstance = InstanceCache.getOrCreate(serviceClass, config);
        LogUtils.d("DataEmitter", "DataEmitter takes over interface:" + serviceClass.getName());
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
            (proxy, method, args) -> handleInvocation(ccInstance, proxy, method, args)
        );
    }

    private Object handleInvocation(Object ccInstance, Object proxy, Method method, Object[] args) throws Throwable {
        final Class<?> returnType = method.getReturnType();
        // Only a return type of exactly Observable is wrapped. Subtypes and all other types call the
        // implementation directly.
        if (returnType == Observable.class) {
            // The implementation is invoked at call time, while the cache query runs later, inside
            // the function given to flatMap.
            Observable net = (Observable) method.invoke(ccInstance, args);
            return Observable
                .just((Object) null)
                .flatMap((o) -> applyCacheResult(method, args, net, o))
                .compose(RxSchedulers.applySchedulers());
        } else {
            return method.invoke(ccInstance, args);
        }
    }

    private Observable applyCacheResult(Method method, Object[] args, Observable net, Object o) {
        CacheEntity cacheEntity = CacheHelper.queryCache(config, method, args);
        return CacheHelper.applyCache(cacheEntity, net, method);
    }
}
