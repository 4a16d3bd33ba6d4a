/*
 * Declares one Retrofit call that fetches a webinar's detail by webinarId under the bff path, with
 * the same LiveModel response type as LiveAPi.getLiveInfo.
 */
package com.ralvonia.live.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.live.model.LiveModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveBffAPi {


    /**
     * 获取直播间信息
     */
    @GET("bff/live/webinar/detail")
    Observable<BaseResponse<LiveModel>> getLiveInfo(@Query("webinarId") final String liveId);

}
