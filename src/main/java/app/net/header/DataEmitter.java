package app.net.header;

import app.config.domain.RxSchedulers;
import data.emitter.cache.CacheHelper;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.database.entity.CacheEntity;

import p.v_2;
import p.z;

import v.n_2;

import w.g_2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Wraps service interfaces in proxies so that methods returning g_2 get the caching described by
 * their Cache annotation.
 */
public class DataEmitter {

    private n_2 config;

    private DataEmitter() {

    }

    private DataEmitter(n_2 config) {
        this.config = config;
    }

    /**
     * Every setter forwards to one shared n_2.b_2, and each build call creates a new DataEmitter
     * from it.
     */
    public static final class Builder {

        public n_2.b_2 configBuilder = new n_2.b_2();

        public Builder setAdapter(v.c_2.a_2 factory) {
            configBuilder.a(factory);
            return this;
        }

        public Builder setConverter(v.e_2.a_2 factory) {
            configBuilder.b(factory);
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            configBuilder.c(baseUrl);
            return this;
        }

        public Builder setClient(v_2 client) {
            configBuilder.d(client);
            return this;
        }

        public DataEmitter build() {
            return new DataEmitter(configBuilder.e());
        }

        public Builder setCallFactory(p.e_2.a_2 callFactory) {
            this.configBuilder.g(callFactory);
            return this;
        }

        public Builder setCallbackExecutor(Executor executor) {
            this.configBuilder.h(executor);
            return this;
        }

        public Builder setLogger(z logger) {
            this.configBuilder.i(logger);
            return this;
        }

        public Builder setLogEnabled(boolean showUrls) {
            this.configBuilder.k(showUrls);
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
        // Only a return type of exactly g_2 is wrapped. Subtypes and all other types call the
        // implementation directly.
        if (returnType == g_2.class) {
            // The implementation is invoked at call time, while the cache query runs later, inside
            // the function given to Z1.
            g_2 net = (g_2) method.invoke(ccInstance, args);
            return g_2
                .J2((Object) null)
                .Z1((o) -> applyCacheResult(method, args, net, o))
                .q0(RxSchedulers.applySchedulers());
        } else {
            return method.invoke(ccInstance, args);
        }
    }

    private g_2 applyCacheResult(Method method, Object[] args, g_2 net, Object o) {
        CacheEntity cacheEntity = CacheHelper.queryCache(config, method, args);
        return CacheHelper.applyCache(cacheEntity, net, method);
    }
}
