/*
 * Retries a request once with a refreshed access token when the server answers 401. The refresh
 * runs synchronously inside the interceptor, serialized on the class lock, and writes the new
 * tokens back to the logged-in user through AccountService. Any other response is returned
 * unchanged.
 */
package app.network;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.user.model.UserLoginToken;
import com.ralvonia.core.account.entity.UserInfo;

import app.account.AccountService;
import app.login.UserLoginRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    /**
     * Returns the new access token, or an empty string when there is no user info, no refresh
     * token or no response body. Stored tokens are updated only if the user is still logged in
     * when the refresh returns, but the new token is returned either way.
     */
    private String refreshAccessToken() throws IOException {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRefreshToken())) {
            UserLoginToken userLoginToken = UserLoginRepository.INSTANCE.refreshToken(userInfo.getRefreshToken()).execute().body();
            if (userLoginToken != null
                    && AccountService.getInstance2() != null
                    && AccountService.getInstance2().isLoggedIn()) {
                userInfo.setAccessToken(userLoginToken.getAccess_token());
                userInfo.setRefreshToken(userLoginToken.getRefresh_token());
                long expiresIn = 0;
                try {
                    // An expires_in that is missing or not a whole number leaves expiresIn at 0.
                    expiresIn = Long.parseLong(userLoginToken.getExpires_in());
                } catch (Exception e) {
                }
                userInfo.setExpiresIn(expiresIn);
                AccountService.getInstance2().notifyUserInfoChanged(userInfo);
            }
            return userLoginToken != null ? userLoginToken.getAccess_token() : "";
        }
        return "";
    }

    private boolean isUnauthorized(Response response) {
        return response.code() == 401;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        LogUtils.d(TAG, "response.code=" + response.code());
        //401需要自动刷新accesstoken
        if (isUnauthorized(response)) {
            LogUtils.d(TAG, "自动刷新Token,然后重新请求数据");
            // The 401 response is closed before the retry so its connection is released.
            response.close();
            String access_token;
            // 串行刷新，保证每次刷新都使用已保存的最新RefreshToken
            synchronized (TokenInterceptor.class) {
                access_token = refreshAccessToken();
            }
            // header() replaces any Authorization value the caller set, such as UserApi's @Header
            // parameter, with "bearer " plus the refreshed token.
            Request authorised = request.newBuilder()
                    .header("Authorization", "bearer " + access_token)
                    .build();
            // The retry's response is returned as is, so a second 401 is not refreshed again.
            return chain.proceed(authorised);
        }
        return response;
    }
}
