/*
 * Retrofit calls, on the host ApiClient binds them to, for registering a push client and for
 * search words. Each call returns a different response type: a plain String, a DongGuanResponse or
 * a GuangDongResponse1.
 */
package com.ralvonia.doctor.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import com.ralvonia.bj.network.impl.responses.DongGuanResponse;
import com.ralvonia.bj.network.impl.responses.GuangDongResponse1;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SplashApi {

    /**
     * The whole payload travels as one pre-built string in the form field named body.
     */
    @FormUrlEncoded
    @POST("geTui/addPushClient")
    Observable<String> addPushClient(@Field("body") String body);


    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("searchword/getWords")
    Observable<DongGuanResponse<String>> searchwordGetWords();

    /**
     * 模糊查询
     */
    @GET("Disease/getSearchRelatedWord")
    Observable<GuangDongResponse1<String>> getSearchRelatedWord(@Query("query") String query,
                                                                @Query("type") String type);
}
