/*
 * Declares the Weibo user lookup, sending access token and uid as query parameters, as an Rx
 * Observable.
 */
package app.thirdlogin.api;

import com.ralvonia.api.thirdplatform.net.model.WeBoUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeiboApi {
    @GET("2/users/show.json")
    Observable<WeBoUserInfo> getUserInfo(@Query("access_token") String accessToken, @Query("uid") String uid);
}
