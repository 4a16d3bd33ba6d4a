/*
 * Two Retrofit calls for the host used by UserService.getUserBjApi. One is a GET whose query
 * string is built from the caller's map and emits a Boolean wrapped in BaseResponse. The other is
 * a POST with no parameters.
 */
package com.ralvonia.bj.user.net;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.user.model.UserBaseResponse;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserBjApi
{
    @GET("/im/api/askOp/getPatientIsAsk")
    Observable<BaseResponse<Boolean>> getPatientIsAsk(@QueryMap Map<String, Object> queryMap);

    @POST("/activity/api/drainage/regNotice")
    Observable<UserBaseResponse> regNotice();

}
