/*
 * Builds and caches the Retrofit service interfaces the app calls, along with the OkHttp clients
 * behind them. Each getter lazily creates one service per process through fetchServiceWithHeaders.
 * Services with no HeaderProvider share the single httpClient, which adds headers via
 * ServiceFactory.GlobalHeaderInterceptor. Each service given a provider gets its own client, whose
 * HeaderInterceptor asks that provider for headers on every request. All these clients share one
 * disk cache and pass requests through logging, then TokenInterceptor, then the header
 * interceptor; checkResponse turns a UserBaseResponse carrying an error into a
 * UserResponseException.
 */
package app.network;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.user.model.UserBaseResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.AccountService;
import app.context.ContextManager;
import app.network.json.FastJsonConverterFactory;
import app.net.header.HeaderProvider;
import app.net.header.DataEmitter;
import app.net.retrofit.ServiceFactory;
import app.util.AppInfoUtils;
import app.util.DeviceIdUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    /**
     * Service singletons, each assigned once under the ApiClient.class lock; volatile lets a
     * thread that skips the lock see a fully built instance.
     */
    private static volatile UserApi userApi;
    private static volatile LoginApi profileApi;
    private static volatile MiscApi miscApi;
    private static volatile UserPhoneApi platformApi;

    /**
     * Shared HTTP response cache, created lazily under CACHE_LOCK by getCache.
     */
    private static volatile Cache cache;
    private static final Object CACHE_LOCK = new Object();

    /**
     * volatile makes the double-checked lock below safe. This lock is OkHttpClient.Builder.class,
     * not the ApiClient.class used for the services.
     */
    public static volatile OkHttpClient httpClient = null;

    /**
     * Read only when buildHttpClient runs, so it must be set before the first service or client is
     * requested to affect them.
     */
    private static boolean debug;

    /**
     * Logs request and response bodies when on; clients built before the call keep their level.
     */
    public static void setDebug(boolean debug) {
        ApiClient.debug = debug;
    }

    public static OkHttpClient getHttpClient() {
        if (null == httpClient) {
            synchronized (OkHttpClient.Builder.class) {
                if (null == httpClient) {
                    httpClient = buildHttpClient(null);
                }
            }
        }
        return httpClient;
    }

    /**
     * A null headerProvider selects the global header interceptor; otherwise headers come from the
     * provider on each request. This runs once for the shared client and once per provider-backed
     * service, so every such service holds its own client.
     */
    private static OkHttpClient buildHttpClient(HeaderProvider headerProvider) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor((value) -> LogUtils.i(LogUtils.LogType.NETWORK_LOG, value));
        loggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        // Added before the header interceptor, so the retry TokenInterceptor sends after a 401
        // still passes through the header interceptor and gets the same headers.
        builder.addInterceptor(new TokenInterceptor());//身份验证的interceptor
        if (headerProvider == null) {
            builder.addInterceptor(new ServiceFactory.GlobalHeaderInterceptor());
        } else {
            builder.addInterceptor(new ApiClient.HeaderInterceptor(headerProvider));
        }
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // Every client gets the same Cache instance, so the cache directory is opened only once.
        builder.cache(getCache());
        return builder.build();
    }

    private static Cache getCache() {
        if (cache == null) {
            synchronized (CACHE_LOCK) {
                if (cache == null) {
                    // 10 * 1024 * 1024 = 10,485,760 bytes, kept in the api_client2 folder under
                    // the app's cache directory; ContextManager has to supply a context by the
                    // time the first client is built.
                    cache = new Cache(new java.io.File(ContextManager.getContext().getCacheDir(), "api_client2"), 10 * 1024 * 1024);
                }
            }
        }
        return cache;
    }


    /**
     * The base URL is read from UrlConfig on the first call only; getCommonHeaders is passed as
     * the provider, so the headers are rebuilt for each request.
     */
    public static UserApi getUserApi() {
        if (null == userApi) {
            synchronized (ApiClient.class) {
                if (null == userApi) {
                    userApi = fetchServiceWithHeaders(UrlConfig.apiUrl, UserApi.class, ApiClient::getCommonHeaders);
                }
            }
        }
        return userApi;
    }

    public static UserPhoneApi getPlatformApi() {
        if (platformApi == null) {
            synchronized (ApiClient.class) {
                if (platformApi == null) {
                    platformApi = fetchServiceWithHeaders(UrlConfig.serviceUrl, UserPhoneApi.class, ApiClient::getCommonHeaders);
                }
            }
        }
        return platformApi;
    }

    public static MiscApi getMiscApi() {
        if (null == miscApi) {
            synchronized (ApiClient.class) {
                if (null == miscApi) {
                    // The only getter here without a header provider, so this service runs on the
                    // shared httpClient and its global header interceptor.
                    miscApi = fetchService(UrlConfig.authUrl, MiscApi.class);
                }
            }
        }
        return miscApi;
    }


    public static LoginApi getProfileApi() {
        if (null == profileApi) {
            synchronized (ApiClient.class) {
                if (null == profileApi) {
                    profileApi = fetchServiceWithHeaders(UrlConfig.imageUrl, LoginApi.class, ApiClient::getCommonHeaders);
                }
            }
        }
        return profileApi;
    }


    /**
     * Builds a fresh map on each call, so a changed access token shows up on the next request.
     * X_JK_UID holds the current user's access token, or an empty string when there is no account
     * service, no user info or an empty token.
     */
    public static Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-JK-UDID", DeviceIdUtils.getInstance(ContextManager.getContext()).getUdid());
        AccountService accountService = AccountService.getInstance2();
        if (accountService != null
                && accountService.getUserInfo() != null
                && !TextUtils.isEmpty(accountService.getUserInfo().getAccessToken()))
            headers.put("X_JK_UID", accountService.getUserInfo().getAccessToken());
        else
            headers.put("X_JK_UID", "");
        // X_JK_IMEI is sent with an empty value on every request.
        headers.put("X_JK_IMEI", "");
        headers.put("versionName", AppInfoUtils.getVersionName(ContextManager.getContext()));
        return headers;
    }

    public static <T> T fetchService(String baseUrl, Class<T> clazz) {
        return fetchServiceWithHeaders(baseUrl, clazz, null);
    }

    /**
     * A null provider reuses the shared client; any other provider builds a new client on every
     * call, which is why the getters cache the result. The client is handed to the builder through
     * setLogger, and responses are decoded by the FastJson converter and adapted to RxJava
     * Observables.
     */
    public static <T> T fetchServiceWithHeaders(String baseUrl, Class<T> clazz, @Nullable HeaderProvider headerProvider) {
        OkHttpClient client = (headerProvider == null)?
                getHttpClient(): buildHttpClient(headerProvider);
        return new DataEmitter.Builder()
                .setBaseUrl(baseUrl)
                .setConverter(FastJsonConverterFactory.createDefault())
                .setAdapter(RxJavaCallAdapterFactory.create())
                .setLogger(client)
                .build()
                .create(clazz);
    }

    /**
     * Throws only when both code and message are non-empty; with just one of them or neither, the
     * response object itself is returned, unchecked-cast to R.
     */
    public static <R> R checkResponse(UserBaseResponse<R> response) {
        if (!TextUtils.isEmpty(response.getCode()) && !TextUtils.isEmpty(response.getMessage()))
            throw new UserResponseException(response.getCode(), response.getMessage());
        return (R) response;
    }

    /**
     * Adds the provider's headers to each outgoing request; getHeaders runs per request, not once
     * per client.
     */
    public static class HeaderInterceptor implements Interceptor {

        private HeaderProvider headerProvider;

        public HeaderInterceptor(HeaderProvider headerProvider) {
            this.headerProvider = headerProvider;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Map<String, String> headers = headerProvider.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    String header = headers.get(key);
                    // addHeader appends, so a name the request already carries keeps its earlier
                    // value alongside this one.
                    builder.addHeader(key, header);
                }
            }
            // Carries the original method and body over unchanged before the rebuilt request is
            // sent on.
            builder.method(request.method(), request.body());
            return chain.proceed(builder.build());
        }
    }
}
