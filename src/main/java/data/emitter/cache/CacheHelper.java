/*
 * Turns a Cache-annotated service call into cache reads, response saving and a policy-driven mix
 * of cached and network results. queryCache builds an MD5 key from the call, looks for a stored
 * row matching key, age, app version and optionally user, and returns a CacheEntity carrying the
 * annotation even on a miss. applyCache takes that entity, decodes any stored JSON into the
 * Observable's element type, and attaches a side branch that checks and saves each network item.
 * It then arranges cache and network items according to the CachePolicy.
 */
package data.emitter.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;
import com.ralvonia.database.entity.CacheEntity;
import com.ralvonia.database.entity.CacheEntityDao;

import androidx.annotation.Nullable;

import app.util.Md5Utils;

import app.account.AccountService;
import app.context.ContextManager;
import com.ralvonia.database.GreenDaoManager;
import app.net.retrofit.ResponseHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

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

public class CacheHelper {

    /**
     * Filled lazily by getAppVersion. It stays null while the lookup fails, so each later call
     * tries again.
     */
    private static String versionName;

    /**
     * Writes a new row with the request hash, the JSON text, the current time and the app version,
     * and skips empty JSON. The user id is stored only when bindUser is set and someone is logged
     * in, matching the user filter in queryCache.
     */
    private static void saveResponse(final CacheEntity cacheEntity, String response) {
        if (TextUtils.isEmpty(response)) return;
        CacheEntity entity = new CacheEntity();
        entity.setHashRequest(cacheEntity.getHashRequest());
        entity.setResponse(response);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setVersionName(getAppVersion());
        if (cacheEntity.getCache() != null
            && cacheEntity.getCache().bindUser()
            && AccountService.getInstance2().isLoggedIn()) {
            entity.setUserId(AccountService.getInstance2().getUserInfo().getUserid());
        }
        GreenDaoManager.getInstance().getDaoSession().getCacheEntityDao().insertOrReplace(entity);
    }

    private static <T> Observable.Transformer<T, T> buildSaveCallback(final CacheEntity cacheEntity) {
        return st -> {
            // autoConnect(2) subscribes upstream once, and only after both the save branch below
            // and the caller have subscribed. Both then see the same items, and nothing starts
            // until the caller subscribes.
            Observable<T> share = st.publish().autoConnect(2);
            // Moves the checks and the database write onto the io scheduler, off the caller's
            // thread.
            Observable<T> netdata = share.observeOn(rx.schedulers.Schedulers.io());
            netdata
                .doOnNext(t -> {
                    if (t instanceof BaseResponse) {
                        ResponseHelper.checkBaseResponse((BaseResponse) t);
                    }
                    if (t instanceof GuangDongResponse) {
                        ResponseHelper.checkGuangDongResponse((GuangDongResponse) t);
                    }
                    if (t instanceof GuangDongResponse1) {
                        ResponseHelper.checkGuangDongResponse1((GuangDongResponse1) t);
                    }
                    if (t instanceof DongGuanResponse) {
                        ResponseHelper.checkDongGuanResponse((DongGuanResponse) t);
                    }
                })
                .onErrorReturn(throwable -> null)
                .filter(t -> t != null)
                .subscribe(t -> saveResponse(cacheEntity, JSON.toJSONString(t)),
                    throwable -> LogUtils.e(LogUtils.LogType.NETWORK_LOG, new Object[]{throwable}));
            // The caller gets the shared stream, not the io copy, so it sees the raw items and
            // errors.
            return share;
        };
    }

    /**
     * 获取缓存注解
     */
    @Nullable
    private static Cache getCacheAnnotation(Method method) {
        // Reads only annotations declared on the method itself. A null result means the call is
        // not cached.
        Annotation[] annotations = method.getDeclaredAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation instanceof Cache) {
                return (Cache) annotation;
            }
        }
        return null;
    }

    /**
     * 获取泛型参数
     */
    private static Type getTypeArgument(int index, ParameterizedType type) {
        // For a wildcard such as ? extends Foo, returns its first upper bound, Foo, so JSON can
        // decode into a concrete type. An out-of-range index throws IllegalArgumentException.
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException(
                "Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * 拼装缓存key
     */
    private static String buildCacheKey(Retrofit config, Method method, Object[] args) {
        // Joins the verb, scheme, base host, relative url and the annotated arguments, then hashes
        // the text, so identical calls share a key. Only the base URL's scheme and host are used;
        // its port and path are not.
        StringBuilder builder = new StringBuilder();
        String url = null;
        Annotation[] annotations = method.getDeclaredAnnotations();
        // Only GET and POST are recognised. With any other verb, url stays null and no verb prefix
        // is written.
        for (Annotation annotation : annotations) {
            if (annotation instanceof GET) {
                url = ((GET) annotation).value();
                builder.append("GET:");
            }
            if (annotation instanceof POST) {
                url = ((POST) annotation).value();
                builder.append("POST:");
            }
        }
        if (config.baseUrl().isHttps()) {
            builder.append("https://");
        } else {
            builder.append("http://");
        }
        builder.append(config.baseUrl().host());
        // Ensures one '/' after the host.
        char endChar = builder.charAt(builder.length() - 1);
        if (endChar != '/') {
            builder.append("/");
        }
        if (!TextUtils.isEmpty(url)) {
            // A leading '/' on the relative url is deleted after appending. For example, host h
            // with @GET("/a/b") gives h//a/b, which becomes h/a/b.
            int index = builder.length();
            builder.append(url);
            if (url.startsWith("/")) {
                builder.deleteCharAt(index);
            }
        }
        // Only the first annotation of each parameter is read, at index 0, so every parameter must
        // carry one. Parameters with other annotations, such as Header, add nothing to the key.
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < paramAnnotations.length; i++) {
            // Appends the name, the encoded flag as true or false, then the argument's text (a
            // null argument gives "null"). For example, @Query("id") with 5 adds "idfalse5".
            if (paramAnnotations[i][0] instanceof Query) {
                Query query = (Query) paramAnnotations[i][0];
                builder.append(query.value());
                builder.append(query.encoded());
                builder.append(args[i]);
            } else if (paramAnnotations[i][0] instanceof Field) {
                Field field = (Field) paramAnnotations[i][0];
                builder.append(field.value());
                builder.append(field.encoded());
                builder.append(args[i]);
            } else if (paramAnnotations[i][0] instanceof QueryName) {
                builder.append(args[i]);
            } else if (paramAnnotations[i][0] instanceof Path) {
                builder.append(((Path) paramAnnotations[i][0]).value());
                builder.append(args[i]);
            } else if (paramAnnotations[i][0] instanceof Body) {
                // A body argument enters the key as its JSON text, so equal bodies give equal
                // keys.
                builder.append(JSON.toJSONString(args[i]));
            } else if (paramAnnotations[i][0] instanceof QueryMap) {
                QueryMap path = (QueryMap) paramAnnotations[i][0];
                // Map arguments are appended with their toString, so the key follows the map's
                // iteration order.
                builder.append(path.encoded());
                builder.append(args[i]);
            } else if (paramAnnotations[i][0] instanceof FieldMap) {
                FieldMap header = (FieldMap) paramAnnotations[i][0];
                builder.append(header.encoded());
                builder.append(args[i]);
            }
        }
        return Md5Utils.md5String(builder.toString());
    }

    /**
     * Returns the cached name after the first successful lookup. On failure it logs the error and
     * returns the unset field.
     */
    private static String getAppVersion() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            PackageInfo pi = ContextManager.getContext().getPackageManager().getPackageInfo(ContextManager.getContext().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (final Exception e) {
            LogUtils.e(e);
        }

        return versionName;
    }

    /**
     * onErrorReturn fallback for CacheValueLogger: logs the error and returns the cached value in
     * its place.
     */
    public static Object logErrorAndReturn(Object livedata, Object throwable) {
        LogUtils.e(throwable);
        return livedata;
    }

    /**
     * onErrorReturn fallback for ValueLogger: logs the error and returns the cached value instead
     * of failing.
     */
    public static Object logErrorAndReturnValue(Object livedata, Object throwable) {
        LogUtils.e(throwable);
        return livedata;
    }

    /**
     * Returns null only for methods without Cache. Otherwise it returns an entity holding the
     * annotation and hash, or the first matching stored row, so applyCache can save under the hash
     * even on a miss.
     */
    @Nullable
    public static CacheEntity queryCache(Retrofit config, Method method, Object[] args) {
        Cache cache = getCacheAnnotation(method);
        if (cache == null) {
            return null;
        }
        CacheEntity entity = new CacheEntity();
        entity.setCache(cache);

        String hash = buildCacheKey(config, method, args);
        entity.setHashRequest(hash);

        String userId = null;
        // The user id filter applies only when bindUser is set and someone is logged in.
        if (cache.bindUser() && AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
        }
        // With maxAge -1 the lower bound is 0, so any timestamp passes. With maxAge 60000, only
        // rows saved in the last minute match.
        long time = 0;
        if (cache.maxAge() != -1) {
            time = System.currentTimeMillis() - cache.maxAge();
        }
        // Rows must also match the current app version, so rows saved under a different version
        // are never returned.
        QueryBuilder<CacheEntity> builder = GreenDaoManager
            .getInstance()
            .getDaoSession()
            .getCacheEntityDao()
            .queryBuilder()
            .where(
                (CacheEntityDao.Properties.HashRequest.eq(hash)),
                (CacheEntityDao.Properties.Timestamp.ge(time))
            )
            .where(
                (CacheEntityDao.Properties.VersionName.eq(getAppVersion()))
            );
        // With bindUser set, a logged-out query matches only rows saved without a user.
        if (!TextUtils.isEmpty(userId)) {
            builder = builder.where((CacheEntityDao.Properties.UserId.eq(userId)));
        } else if (cache.bindUser()) {
            builder = builder.where(CacheEntityDao.Properties.UserId.isNull());
        }
        // When several rows match, the first returned is used. No order is set on the query.
        List<CacheEntity> cacheEntities = builder.build().list();
        if (cacheEntities != null && !cacheEntities.isEmpty()) {
            entity = cacheEntities.get(0);
        }
        // The row loaded from the database gets the annotation again, because applyCache and
        // saveResponse read type and bindUser from it.
        entity.setCache(cache);
        return entity;
    }

    /**
     * Needs the entity from queryCache for the same call, because its hash is where network
     * results are saved.
     */
    public static Observable<?> applyCache(final CacheEntity cacheEntity, final Observable net, Method method) {
        // Methods without a Cache annotation get the network Observable back unchanged, with no saving.
        if (cacheEntity == null) {
            return net;
        }
        // cacheValue stays null when nothing is stored or the generic return type is not
        // parameterized. For Observable<Foo>, the stored JSON is parsed as Foo.
        Object cacheValue = null;
        if (!TextUtils.isEmpty(cacheEntity.getResponse())) {
            Type returnType = method.getGenericReturnType();
            if (returnType instanceof ParameterizedType) {
                Type dataType = getTypeArgument(0, (ParameterizedType) returnType);
                cacheValue = JSON.parseObject(cacheEntity.getResponse(), dataType);
            }
        }
        // The network stream with its save branch is the base that each policy below combines with
        // cacheValue.
        Observable result = net.compose(CacheHelper.buildSaveCallback(cacheEntity));
        switch (cacheEntity.getCache().type()) {
            // Callers see only network items and errors, while results are still saved.
            case UPDATE_CACHE:
                break;
            case JUST_CACHE:
                // Emits cacheValue, which may be null. The save branch waits for a second
                // subscriber that never comes, so the shared stream never connects and net is
                // never subscribed.
                result = Observable.just(cacheValue);
                break;
            case NET_CACHE:
                // With no cached value, the network stream passes through unchanged, errors
                // included.
                if (cacheValue != null) {
                    final Object finalCacheValue = cacheValue;
                    // on a network error, emit the cached value first and then rethrow the error
                    result = result.onErrorResumeNext(throwable -> Observable.just(finalCacheValue, throwable).doOnNext(item -> {
                        // The error arrives as an item and is rethrown wrapped in
                        // IllegalStateException, so subscribers get the original error as the
                        // cause.
                        if (item instanceof Throwable) {
                            throw new IllegalStateException((Throwable) item);
                        }
                    }));
                }
                break;
            case CACHE_NET:
            case CACHE_NET_NO_ERROR:
                // With no cached value, both policies return the network stream unchanged.
                if (cacheValue != null) {
                    Observable cache = Observable.just(cacheValue);
                    // A network error becomes cacheValue itself. That item equals the cache, so
                    // distinct drops it and the stream completes after the cache item without an
                    // error.
                    if (cacheEntity.getCache().type() == CachePolicy.CACHE_NET_NO_ERROR) {
                        result = result.onErrorReturn(new CacheValueLogger(cacheValue));
                    }
                    final Object finalCacheValue1 = cacheValue;
                    // concatMap emits the cache item, then the network items. distinct keys each
                    // item on whether it equals cacheValue, so at most two items pass, and a
                    // network result equal to the cache is dropped.
                    result = Observable
                        .just(cache, result)
                        .concatMap(PassThroughCall.INSTANCE)
                        .distinct(o -> {
                            boolean isCache = o.equals(finalCacheValue1);
                            LogUtils.d("DataEmitter", isCache ? "use cache" : "use http");
                            return isCache;
                        });
                }
                break;
            case NET_NO_ERROR_CACHE:
                if (cacheValue != null) {
                    // A network error becomes a single cacheValue emission followed by completion.
                    // Without a cache, the error passes through.
                    result = result.onErrorReturn(new ValueLogger(cacheValue));
                }
                break;
        }
        return result;
    }

    /**
     * Gives PassThroughCall a function that hands an Observable back as is, for concatMap to
     * flatten.
     */
    public static Observable identity(Observable observable2) {
        return observable2;
    }
}
