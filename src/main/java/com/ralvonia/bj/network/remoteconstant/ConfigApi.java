/*
 * Retrofit endpoint returning the app config as a JSON string inside a BaseResponse.
 */
package com.ralvonia.bj.network.remoteconstant;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.GET;

import rx.Observable;

interface ConfigApi
{
    @GET("/config/tips/app")
    Observable<BaseResponse<String>> queryConfig();
}
