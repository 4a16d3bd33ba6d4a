package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 直播相关接口
 */
public interface LiveApi {

    /**
     * 获取往期视频数量
     * @param doctorId 获取直播的医生id
     */
    @GET("/live/clips/clipsCount")
    Observable<BaseResponse<Integer>> queryDoctorVideoCount(@Query("doctorId") String doctorId);
}
