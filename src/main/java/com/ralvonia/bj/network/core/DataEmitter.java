/*
 * Wraps Retrofit services so that methods returning an RxJava Observable go through a local
 * response cache. Builder passes its settings on to a Retrofit.Builder, and build creates the
 * Retrofit once. obtain takes the shared service instance from ServiceCache and returns a dynamic
 * proxy over it. For Observable methods the proxy looks up the cache with CacheUtil.queryCache,
 * then lets CacheUtil.wrapObservable combine cached and network results; every other method goes
 * straight to the service.
 */
package com.ralvonia.bj.network.core;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.RxSchedulerUtils;
import com.ralvonia.bj.network.core.cache.CacheUtil;
import com.ralvonia.database.entity.CacheEntity;

import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import rx.Observable;

public class DataEmitter {
    private Retrofit retrofit;

    private DataEmitter() {
    }

    private DataEmitter(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Each call returns a new proxy, but the Retrofit service underneath is shared per interface
     * through ServiceCache.
     */
    public <T> T obtain(final Class<T> clazz) {
        final T cache = ServiceCache.loadService(clazz, retrofit);
        LogUtils.d("DataEmitter", "DataEmitter takes over interface:" + clazz.getName());
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, (proxy, method, args) -> {
            if (method.getReturnType() == Observable.class) {
                // The service method runs when the proxy is called. The cache lookup is deferred
                // into flatMap, so the database query happens only when the result is subscribed.
                Observable o = (Observable) method.invoke(cache, args);
                return Observable.just(null)
                        .flatMap(s -> {
                            CacheEntity cacheEntity = CacheUtil.queryCache(retrofit, method, args);
                            return CacheUtil.wrapObservable(cacheEntity, o, method);
                        })
                        .compose(RxSchedulerUtils.normalSchedulersTransformer());
            }
            // Return types other than Observable bypass the cache entirely.
            return method.invoke(cache, args);
        });
    }

    public static final class Builder {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();


        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            retrofitBuilder.addCallAdapterFactory(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            retrofitBuilder.addConverterFactory(factory);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            retrofitBuilder.baseUrl(baseUrl);
            return this;
        }

        public Builder baseUrl(HttpUrl baseUrl) {
            retrofitBuilder.baseUrl(baseUrl);
            return this;
        }

        public DataEmitter build() {
            return new DataEmitter(retrofitBuilder.build());
        }

        public Builder callFactory(Call.Factory factory) {
            retrofitBuilder.callFactory(factory);
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            retrofitBuilder.callbackExecutor(executor);
            return this;
        }

        public Builder client(OkHttpClient client) {
            retrofitBuilder.client(client);
            return this;
        }

        public Builder validateEagerly(boolean validateEagerly) {
            retrofitBuilder.validateEagerly(validateEagerly);
            return this;
        }
    }
}
