/*
 * Builds and caches the Retrofit API objects for the user module. initService puts fastjson
 * conversion and the RxJava adapter on an OkHttp client. With a header source it builds a new
 * client for that call; without one it reuses a lazily created shared client. Those clients log at
 * BASIC level, retry 401s through TokenInterceptor, add headers and keep a disk cache. Each
 * get...Api accessor creates its API once with double-checked locking on a volatile field.
 */
package com.ralvonia.bj.user.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;

import com.ralvonia.bj.network.core.DataEmitter;
import com.ralvonia.bj.network.core.IHeader;
import com.ralvonia.bj.network.impl.AutoReplaceTextAndHttpLoggingInterceptor;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.bj.network.retrofit2.convert.retrofit.FastJsonConverterFactory;
import com.ralvonia.bj.user.model.UserBaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class UserService
{
    private static volatile UserApi userApi;

    private static volatile UserThirdLoginApi thirdLoginApi;

    private static volatile UpLoadApi upLoadApi;

    private static volatile UserBjApi bjApi;

    private static volatile UserAcgiApi acgiApi;

    public static volatile OkHttpClient okHttpClient;

    /**
     * Built fresh on every call, so it follows the current login. X_JK_UID carries the stored
     * access token, or an empty string when logged out. X_JK_IMEI is always empty. Given as an
     * IHeader, it runs per request, so a token just saved by TokenInterceptor shows up on that
     * interceptor's retry.
     */
    public static Map<String, String> getCommonHeaders()
    {
        HashMap<String, String> headers = new HashMap<>();

        DeviceUtil deviceUtil = DeviceUtil.getInstance(ContextManager.getContext());
        headers.put("X-JK-UDID", deviceUtil.getUniqueDeviceId());

        AccountService accountService = AccountService.getInstance();
        if (accountService != null && accountService.getUserInfo() != null && !TextUtils.isEmpty(accountService.getUserInfo()
                                                                                                               .getAccessToken()))
        {
            headers.put("X_JK_UID", accountService.getUserInfo()
                                                  .getAccessToken());
        }
        else
        {
            headers.put("X_JK_UID", "");
        }

        headers.put("X_JK_IMEI", "");

        String versionName = PackageInfoUtils.getVersionsName(ContextManager.getContext());
        headers.put("versionName", versionName);
        return headers;
    }

    public static <T> T initService(String baseHost, Class<T> clazz, @Nullable IHeader iHeader)
    {
        // A non-null header source yields a brand-new client on each call, with its own
        // interceptors and cache. Only a null source reuses the shared client.
        OkHttpClient okHttpClient = iHeader == null ? getDefaultOkHttpClient() : createOkHttpClient(iHeader);
        return new DataEmitter.Builder().baseUrl(baseHost)
                                        .addConverterFactory(FastJsonConverterFactory.create())
                                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                        .client(okHttpClient)
                                        .build()
                                        .obtain(clazz);
    }


    /**
     * Treats a response whose code or message is empty as success and returns the response object
     * itself, cast to R. It throws UserResponseException only when both are non-empty, and
     * UserErrorAction then picks that exception up. Example: code "" with message "ok" is
     * returned, while code "500" with message "fail" is thrown.
     */
    public static <R> R toModel(UserBaseResponse<R> response)
    {
        if (TextUtils.isEmpty(response.getCode()) || TextUtils.isEmpty(response.getMessage()))
        {
            return (R) response;
        }
        else
        {
            throw new UserResponseException(response.getCode(), response.getMessage());
        }
    }

    private static OkHttpClient createOkHttpClient(IHeader iHeader)
    {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        AutoReplaceTextAndHttpLoggingInterceptor loggingInterceptor = new AutoReplaceTextAndHttpLoggingInterceptor(str -> LogUtils.i(LogUtils.Type.NETWORK_LOG, str));
        loggingInterceptor.setLevel(AutoReplaceTextAndHttpLoggingInterceptor.Level.BASIC);
        // Interceptors run in the order they are added. Logging is outermost, so it records each
        // call once. TokenInterceptor sits outside the header interceptor, so its post-401 retry
        // passes through the header interceptor again and gets freshly built headers.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new TokenInterceptor());
        // The null case is the one getDefaultOkHttpClient uses; it takes the default header
        // interceptor.
        if (iHeader == null)
        {
            builder.addInterceptor(new DefaultApiGenerator.DefaultHeaderInterceptor());
        }
        else
        {
            builder.addInterceptor(new HeaderInterceptor(iHeader));
        }

        // Connect, read and write each time out after 30 seconds.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // The cache lives under "user_service" in the app cache directory and is capped at 10 *
        // 1024 * 1024 = 10,485,760 bytes.
        builder.cache(new Cache(new java.io.File(ContextManager.getContext()
                                              .getCacheDir(), "user_service"), 10 * 1024 * 1024));

        return builder.build();
    }

    /**
     * Creates the shared client lazily. The lock is the OkHttpClient.Builder class, separate from
     * the UserService.class lock used by the API accessors.
     */
    public static OkHttpClient getDefaultOkHttpClient()
    {
        if (okHttpClient == null)
        {
            synchronized (OkHttpClient.Builder.class)
            {
                if (okHttpClient == null)
                {
                    okHttpClient = createOkHttpClient(null);
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Copies every entry from the header source onto each request. addHeader appends, so a name
     * already on the request ends up carrying both values.
     */
    private static class HeaderInterceptor implements Interceptor
    {
        private IHeader iHeader;

        HeaderInterceptor(IHeader iHeader)
        {
            this.iHeader = iHeader;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException
        {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            Map<String, String> headers = iHeader.getHeaders();
            // A null or empty map leaves the request's headers as they were.
            if (headers != null && !headers.isEmpty())
            {
                for (String key : headers.keySet())
                    requestBuilder.addHeader(key, headers.get(key));
            }

            requestBuilder.method(request.method(), request.body());
            request = requestBuilder.build();
            return chain.proceed(request);
        }
    }

    public static UserApi getUserApi()
    {
        if (userApi == null)
        {
            synchronized (UserService.class)
            {
                if (userApi == null)
                {
                    // Only this accessor uses this class's initService, which gives the user API
                    // its own client with TokenInterceptor and the common headers.
                    userApi = initService(UserUrls.HOST, UserApi.class, UserService::getCommonHeaders);
                }
            }
        }
        return userApi;
    }

    public static UserThirdLoginApi getUserThirdLoginApi()
    {
        if (thirdLoginApi == null)
        {
            synchronized (UserService.class)
            {
                if (thirdLoginApi == null)
                {
                    // Built through DefaultApiGenerator.initService instead, with the same
                    // common-header source.
                    thirdLoginApi = DefaultApiGenerator.initService(UserUrls.THIRD_LOGIN_URL, UserThirdLoginApi.class, () -> getCommonHeaders());
                }
            }
        }
        return thirdLoginApi;
    }

    public static UpLoadApi getGuangDongApi()
    {
        if (upLoadApi == null)
        {
            synchronized (UserService.class)
            {
                if (upLoadApi == null)
                {
                    // Holds the upload API on UserUrls.UPLOAD_HOST despite the accessor's name.
                    upLoadApi = DefaultApiGenerator.initService(UserUrls.UPLOAD_HOST, UpLoadApi.class, () -> getCommonHeaders());
                }
            }
        }
        return upLoadApi;
    }

    public static UserBjApi getUserBjApi()
    {
        if (bjApi == null)
        {
            synchronized (UserService.class)
            {
                if (bjApi == null)
                {
                    // Created with no header source, unlike the other accessors.
                    bjApi = DefaultApiGenerator.initService(UserUrls.BJ_HOST, UserBjApi.class);
                }
            }
        }
        return bjApi;
    }

    public static UserAcgiApi getUserAcgiApi()
    {
        if (acgiApi == null)
        {
            synchronized (UserService.class)
            {
                if (acgiApi == null)
                {
                    acgiApi = DefaultApiGenerator.initService(UserUrls.GZ_WEB_GATEWAY, UserAcgiApi.class, UserService::getCommonHeaders);
                }
            }
        }
        return acgiApi;
    }
}
