/*
 * Declares two WeChat OAuth calls as Retrofit GET endpoints that return RxJava Observables. One
 * exchanges an authorization code for a token, and the other fetches user info for a token and
 * openid. The paths are relative and resolve against the host given in ApiClient.
 */
package com.ralvonia.api.thirdplatform.net.api;

import com.ralvonia.api.thirdplatform.net.model.WeChatToken;
import com.ralvonia.api.thirdplatform.net.model.WeChatUserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeChatNetApi {

    @GET("sns/oauth2/access_token")
    Observable<WeChatToken> getToken(@Query("appid") String appid, @Query("secret") String secret,
                                      @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("sns/userinfo")
    Observable<WeChatUserInfo> getUserInfo(@Query("access_token") String token, @Query("openid") String openid);

}
