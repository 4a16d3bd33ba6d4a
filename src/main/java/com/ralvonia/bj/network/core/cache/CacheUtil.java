/*
 * Implements the response cache behind DataEmitter as CacheEntity rows in a greenDAO table.
 * queryCache reads the method's Cache annotation and builds a request key as the MD5 of the HTTP
 * method, scheme, host, path and arguments. It then looks for a row matching that key, the app
 * version name, an age limit and optionally the user. wrapObservable picks, by the annotation's
 * policy, how the stored value and the network result are emitted. cacheTransformer shares the one
 * network subscription with a side branch that serializes each result with fastjson and stores it
 * through saveCache.
 */
package com.ralvonia.bj.network.core.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.MD5Util;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.database.GreenDaoManager;
import com.ralvonia.database.entity.CacheEntity;
import com.ralvonia.database.entity.CacheEntityDao;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.QueryName;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CacheUtil {
    /**
     * Kept once a non-empty name is found; looked up again on later calls while still empty.
     */
    private static String versionName;

    static Observable passThrough(final Observable observable) {
        return observable;
    }

    /**
     * Null here means the method is not cached at all.
     */
    @Nullable
    private static Cache findCacheAnnotation(Method method) {
        Cache cache = null;
        Annotation[] annotations = method.getDeclaredAnnotations();

        for (Annotation annotation : annotations) {
            if (annotation instanceof Cache) {
                cache = (Cache) annotation;
                break;
            }
        }
        return cache;
    }

    /**
     * 查询缓存
     */
    @Nullable
    public static CacheEntity queryCache(Retrofit retrofit, Method method, Object[] parameters) {
        Cache cacheAnnotation = findCacheAnnotation(method);
        if (cacheAnnotation == null) {
            return null;
        }
        // On a miss this template, carrying the annotation and hash, is still returned so the
        // network result can be saved. Null is returned only when the method has no Cache
        // annotation.
        CacheEntity cacheEntity = new CacheEntity();
        cacheEntity.setCache(cacheAnnotation);

        String hashRequest = buildHashRequest(retrofit, method, parameters);
        cacheEntity.setHashRequest(hashRequest);

        String userId = null;
        // If the user is logged out, only rows saved without a user match.
        if (cacheAnnotation.bindUser() && AccountService.getInstance().isLogin()) {
            userId = AccountService.getInstance().getUserInfo().getUserid();
        }

        // A maxAge of -1 leaves the bound at 0, so rows of any age match. With maxAge 60000 at
        // time 1000000, only rows saved at or after 940000 match.
        long timestamp = 0L;
        if (cacheAnnotation.maxAge() != -1L) {
            timestamp = System.currentTimeMillis() - cacheAnnotation.maxAge();
        }
        QueryBuilder<CacheEntity> builder = GreenDaoManager.getInstance().getDaoSession()
                .getCacheEntityDao()
                .queryBuilder()
                .where(
                        CacheEntityDao.Properties.HashRequest.eq(hashRequest),
                        CacheEntityDao.Properties.Timestamp.ge(timestamp)
                ).where(CacheEntityDao.Properties.VersionName.eq(getVersionName()));
        // With bindUser, the row must carry the logged-in user's id, or no id when nobody is
        // logged in. Without bindUser the user column is not checked.
        if (!TextUtils.isEmpty(userId)) {
            builder = builder.where(CacheEntityDao.Properties.UserId.eq(userId));
        } else if (cacheAnnotation.bindUser()) {
            builder = builder.where(CacheEntityDao.Properties.UserId.isNull());
        }
        List<CacheEntity> cacheEntities = builder.build().list();
        if (cacheEntities == null || cacheEntities.isEmpty()) {
            return cacheEntity;
        }
        // The first row is used, and the query sets no order. The annotation is attached because
        // wrapObservable and saveCache read it through getCache.
        CacheEntity target = cacheEntities.get(0);
        target.setCache(cacheAnnotation);
        return target;
    }

    /**
     * 缓存包装
     */
    public static Observable<?> wrapObservable(CacheEntity cacheEntity, final Observable o, Method method) {
        // A null entity means the method has no Cache annotation, so the network stream is
        // returned as is and never saved.
        if (cacheEntity == null) {
            return o;
        }
        Object cache = null;
        // The stored JSON is parsed into the first type argument of the declared return type, so
        // Observable<User> yields a User. The value stays null when nothing is stored or the
        // return type is raw.
        if (!TextUtils.isEmpty(cacheEntity.getResponse())) {
            Type returnType = method.getGenericReturnType();
            if (returnType instanceof ParameterizedType) {
                Type type = getTypeArgument(0, (ParameterizedType) returnType);
                cache = JSON.parseObject(cacheEntity.getResponse(), type);
            }
        }

        // Every branch except JUST_CACHE subscribes this composed stream, so network results are
        // also written to the cache.
        Observable observable = o.compose(cacheTransformer(cacheEntity));

        switch (cacheEntity.getCache().type()) {
            // CACHE_NET_NO_ERROR falls through into CACHE_NET. It differs only in that a network
            // error becomes a FallbackValue built from the stored value. Without a stored value,
            // both keep the plain network stream.
            case CACHE_NET_NO_ERROR:
                //不异常返回缓存简化
            case CACHE_NET:
                //先Cache，后Net简化
                if (cache == null) {
                    break;
                }

                if (cacheEntity.getCache().type() == CachePolicy.CACHE_NET_NO_ERROR) {
                    observable = observable.onErrorReturn(new FallbackValue(cache));
                }

                Object finalCache = cache;
                Observable fCache = Observable.just(cache);
                // The cached value goes through CacheMerger ahead of the network stream. distinct
                // keys each item by whether it equals the cached value, so at most one equal item
                // and one differing item pass. A network result equal to the cache is dropped, and
                // a different one follows it.
                observable = Observable.just(fCache, observable)
                        .concatMap(CacheMerger.merger)
                        .distinct(item -> {
                            boolean yes = item.equals(finalCache);
                            LogUtils.d("DataEmitter", yes ? "use cache" : "use http");
                            return yes;
                        });
                break;
            case NET_NO_ERROR_CACHE:
                //不异常返回缓存简化
                if (cache == null) {
                    break;
                }
                // Network errors are replaced by a CachedErrorFallback built from the stored
                // value. Without a stored value, the error reaches the subscriber.
                observable = observable.onErrorReturn(new CachedErrorFallback(cache));
                break;
            case NET_CACHE:
                //先Net，异常则返回缓存简化
                if (cache == null) {
                    break;
                }
                final Object finalCache1 = cache;
                // On error the stored value is emitted first. The throwable then arrives as an
                // item, and doOnNext rethrows it wrapped in IllegalStateException, so the
                // subscriber gets the cached value and then the error.
                observable = observable.onErrorResumeNext(o1 -> Observable.just(finalCache1, o1).doOnNext(o2 -> {
                    if (o2 instanceof Throwable) {
                        throw new IllegalStateException((Throwable) o2);
                    }
                }));
                break;
            case JUST_CACHE:
                //只有缓存简化
                observable = Observable.just(cache);
                break;
        }

        return observable;
    }

    private static String buildHashRequest(Retrofit retrofit, Method method, Object[] parameters) {
        StringBuilder hashBuilder = new StringBuilder();
        Annotation[] methodAnnotations = method.getDeclaredAnnotations();

        String path = null;
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof GET) {
                GET get = (GET) annotation;
                path = get.value();
                hashBuilder.append("GET:");
            }
            if (annotation instanceof POST) {
                POST post = (POST) annotation;
                path = post.value();
                hashBuilder.append("POST:");
            }
        }
        if (retrofit.baseUrl().isHttps()) {
            hashBuilder.append("https://");
        } else {
            hashBuilder.append("http://");
        }
        hashBuilder.append(retrofit.baseUrl().host());
        // A slash is added after the host unless one is already there. A leading slash on the path
        // is then deleted at the saved offset, so @GET("/user/info") and @GET("user/info") give
        // the same key.
        if (hashBuilder.charAt(hashBuilder.length() - 1) != '/') {
            hashBuilder.append("/");
        }

        if (!TextUtils.isEmpty(path)) {
            int length = hashBuilder.length();
            hashBuilder.append(path);
            if (path.startsWith("/")) {
                hashBuilder.deleteCharAt(length);
            }
        }

        Annotation[][] annotaions = method.getParameterAnnotations();

        int index = 0;
        for (Annotation[] anno : annotaions) {
            // Only each parameter's first annotation counts. Header arguments don't affect the key.
            if (anno[0] instanceof Query) {
                Query query = (Query) anno[0];
                // Values are appended by their string form, "null" included, right after the name
                // and the true/false encoded flag, with no separator.
                hashBuilder.append(query.value()).append(query.encoded()).append(parameters[index]);
            } else if (anno[0] instanceof Field) {
                Field field = (Field) anno[0];
                hashBuilder.append(field.value()).append(field.encoded()).append(parameters[index]);
            } else if (anno[0] instanceof QueryName) {
                hashBuilder.append(parameters[index]);
            } else if (anno[0] instanceof Path) {
                hashBuilder.append(((Path) anno[0]).value()).append(parameters[index]);
            } else if (anno[0] instanceof Body) {
                hashBuilder.append(JSON.toJSONString(parameters[index]));
            } else if (anno[0] instanceof QueryMap) {
                QueryMap queryMap = (QueryMap) anno[0];
                hashBuilder.append(queryMap.encoded()).append(parameters[index]);
            } else if (anno[0] instanceof FieldMap) {
                FieldMap fieldMap = (FieldMap) anno[0];
                hashBuilder.append(fieldMap.encoded()).append(parameters[index]);
            }
            index++;
        }

        return MD5Util.md5(hashBuilder.toString());
    }

    private static Type getTypeArgument(int position, ParameterizedType type) {
        Type[] args = type.getActualTypeArguments();
        if (position < 0 || position >= args.length) {
            throw new IllegalArgumentException("Index " + position + " not in range [0," + args.length + ") for " + type);
        }
        Type arg = args[position];
        // A wildcard like ? extends User resolves to User; a bare ? gives Object.
        return arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
    }


    private static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        // A failure is logged and leaves versionName unchanged, so the caller may get null.
        try {
            PackageInfo info = ContextManager.getContext().getPackageManager().getPackageInfo(ContextManager.getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return versionName;
    }

    /**
     * 保存缓存
     */
    private static void saveCache(CacheEntity cacheEntity, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A new row is stamped with the current time and version. It gets the user id only under
        // bindUser with a logged-in user, mirroring the filters in queryCache.
        CacheEntity entity = new CacheEntity();
        entity.setHashRequest(cacheEntity.getHashRequest());
        entity.setResponse(json);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setVersionName(getVersionName());

        if (cacheEntity.getCache() != null && cacheEntity.getCache().bindUser() && AccountService.getInstance().isLogin()) {
            entity.setUserId(AccountService.getInstance().getUserInfo().getUserid());
        }

        GreenDaoManager.getInstance().getDaoSession()
                .getCacheEntityDao()
                .insertOrReplace(entity);
    }

    private static <T> Observable.Transformer<T, T> cacheTransformer(final CacheEntity cacheEntity) {
        return observable -> {
            // autoConnect(2) waits until the saving branch below and the caller have both
            // subscribed. The upstream is then shared and connected once. If the caller never
            // subscribes, it never starts.
            Observable connectableObs = observable.publish().autoConnect(2);
            connectableObs
                    .observeOn(Schedulers.io())
                    .doOnNext(o -> {
                        if (o instanceof BaseResponse) {
                            Pretreat.check((BaseResponse) o);
                        }
                        if (o instanceof GuangDongResponse) {
                            Pretreat.check((GuangDongResponse) o);
                        }
                        if (o instanceof GuangDongResponse1) {
                            Pretreat.check((GuangDongResponse1) o);
                        }
                        if (o instanceof DongGuanResponse) {
                            Pretreat.check((DongGuanResponse) o);
                        }
                    })
                    .onErrorReturn(o -> null)
                    .filter(o -> o != null)
                    .subscribe(o -> {
                        String json = JSON.toJSONString(o);
                        saveCache(cacheEntity, json);
                    }, throwable -> LogUtils.e(LogUtils.Type.NETWORK_LOG, throwable));
            return connectableObs;
        };
    }
}
