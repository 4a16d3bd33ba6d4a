/*
 * Declares the QQ user-info request, sending token, app id and open id as query parameters and
 * returning an Rx Observable.
 */
package app.thirdlogin.api;

import com.ralvonia.api.thirdplatform.net.model.QQUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface QqApi {
    @GET("user/get_user_info")
    Observable<QQUserInfo> getUserInfo(@Query("access_token") String accessToken, @Query("oauth_consumer_key") String appId, @Query("openid") String openId);
}
