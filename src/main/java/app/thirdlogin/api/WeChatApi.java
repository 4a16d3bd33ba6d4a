/*
 * Declares two WeChat requests as Rx Observables. getAccessToken sends an app id, a secret, a code
 * and a grant type to get a WeChatToken. getUserInfo sends an access token and open id to get user
 * data. Both paths are relative to the base URL that LoginClients supplies.
 */
package app.thirdlogin.api;

import com.ralvonia.api.thirdplatform.net.model.WeChatToken;
import com.ralvonia.api.thirdplatform.net.model.WeChatUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeChatApi {
    @GET("sns/userinfo")
    Observable<WeChatUserInfo> getUserInfo(@Query("access_token") String access_token,
                                    @Query("openid") String openid);

    @GET("sns/oauth2/access_token")
    Observable<WeChatToken> getAccessToken(@Query("appid") String appid,
                                    @Query("secret") String secret,
                                    @Query("code") String code,
                                    @Query("grant_type") String grant_type);
}
