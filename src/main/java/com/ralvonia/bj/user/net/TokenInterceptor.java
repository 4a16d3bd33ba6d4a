/*
 * OkHttp interceptor that reacts to a 401 reply by refreshing the access token with the stored
 * refresh token. It then resends the request once with a bearer Authorization header. The refresh
 * runs under a class-wide lock, so concurrent 401s refresh one after another, and each one reads
 * the refresh token the previous one saved through AccountService. Any other status passes through
 * unchanged.
 */
package com.ralvonia.bj.user.net;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.user.model.UserLoginToken;
import app.login.UserLoginRepository;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor
{
    private static final String LOG_TAG = "TokenInterceptor";

    private boolean isUnauthorized(Response response)
    {
        return response.code() == 401;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request originalRequest = chain.request();
        // The request first goes out as is; the token is touched only after the server rejects it.
        Response response = chain.proceed(originalRequest);
        LogUtils.d(LOG_TAG, "response.code=" + response.code());
        if (isUnauthorized(response))
        {
            LogUtils.d(LOG_TAG, "自动刷新Token,然后重新请求数据");
            // Releases the rejected response before proceed is called a second time on the same
            // chain.
            response.close();
            // 同步请求方式，获取最新的Token
            String newToken;
            // 串行刷新，保证每次刷新都使用已保存的最新RefreshToken
            synchronized (TokenInterceptor.class)
            {
                // Whatever string comes back, including an empty one, goes into the retry's
                // Authorization header. The retry's reply is returned as is, even when it is
                // another 401.
                newToken = refreshAndGetToken();
            }
            // 使用新的Token,创建新的请求
            Request newRequest = chain.request()
                                      .newBuilder()
                                      .header("Authorization", "bearer " + newToken)
                                      .build();
            // 重新请求
            return chain.proceed(newRequest);
        }
        return response;
    }

    /**
     * Calls the refresh endpoint synchronously on the interceptor's thread and returns the new
     * access token. It returns an empty string when no refresh token is stored or the reply has no
     * body. The stored user info is updated only while an account is still logged in.
     */
    private String refreshAndGetToken() throws IOException
    {
        UserInfo userInfo = AccountService.getInstance()
                                          .getUserInfo();
        // Without a stored refresh token, no refresh request is sent at all.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getRefreshToken()))
        {
            return "";
        }
        String refreshToken = userInfo.getRefreshToken();
        // execute() blocks and may throw an IOException, which propagates out of intercept. body()
        // is null for a non-2xx reply, and the next check treats that as failure.
        UserLoginToken userLoginToken = UserLoginRepository.refreshToken(refreshToken)
                                                                                     .execute()
                                                                                     .body();
        // If the user logged out meanwhile, the fresh token is still returned for the retry but is
        // not saved.
        if (userLoginToken == null || AccountService.getInstance() == null || !AccountService.getInstance()
                                                                                             .isLogin())
        {
            //获取TOKEN如果拿不到或则失败了获取不到就没有继续往下走去了
            return userLoginToken == null ? "" : userLoginToken.getAccess_token();
        }
        userInfo.setAccessToken(userLoginToken.getAccess_token());
        userInfo.setRefreshToken(userLoginToken.getRefresh_token());
        // Stays 0 when expires_in is missing or not numeric, because the parse error is swallowed
        // and the token update goes on. For example, "7200" gives 7200.
        long expiresIn = 0;
        try
        {
            expiresIn = Long.parseLong(userLoginToken.getExpires_in());
        }
        catch (Exception ignore)
        {
        }
        //刷新用户信息过期时间
        userInfo.setExpiresIn(expiresIn);
        //更新用户信息
        AccountService.getInstance()
                      .updateUserInfo(userInfo);
        return userLoginToken.getAccess_token();
    }

}
