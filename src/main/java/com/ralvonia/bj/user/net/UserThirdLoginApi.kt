/*
 * Retrofit service for the OAuth token endpoint, used both to get and to refresh tokens. Both
 * methods send the same form-encoded POST: suffix fills the path prefix, the header map adds
 * headers, and each params entry becomes a form field.
 */
package com.ralvonia.bj.user.net

import com.ralvonia.bj.user.model.UserLoginToken
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface UserThirdLoginApi {
    /**
     * 请求Oauth服务器 验证账号密码, 进行登录 (同时用于申请令牌与刷新令牌)
     */
    @FormUrlEncoded
    @POST("{suffix}/uaa/oauth/token")
    fun oauthToken(
        @Path("suffix") suffix: String,
        @HeaderMap authorization: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Observable<UserLoginToken>

    /**
     * 请求Oauth服务器 验证账号密码, 进行登录 (同时用于申请令牌与刷新令牌)
     */
    @FormUrlEncoded
    @POST("{suffix}/uaa/oauth/token")
    fun oauthTokenCall(
        @Path("suffix") suffix: String,
        @HeaderMap authorization: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Call<UserLoginToken>
}
