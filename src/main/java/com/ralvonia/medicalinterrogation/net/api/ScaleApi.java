/*
 * Declares Retrofit endpoints, each returning an RxJava Observable of a BaseResponse, for fetching
 * a scale answer by id, checking whether a doctor has a coupon, and listing short videos with
 * caller-supplied query parameters.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;
import com.ralvonia.medicalinterrogation.entity.VideoListBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ScaleApi {

    /**
     * 获取量表信息
     */
    @GET("scale/patient/getAnswer")
    Observable<BaseResponse<DiseaseScaleAnswer>> getScaleInfo(@Query("scaleAnswerId") String scaleAnswerId);


    /**
     * 根据医生id 获取优惠券
     */
    @GET("promotion/askCoupon/doctorCoupon")
    Observable<BaseResponse<Boolean>> getDoctorCoupon(@Query("doctorId") String doctorId);


    /**
     * 获取视频列表
     */
    @GET("/live/shortVideo/videos")
    Observable<BaseResponse<VideoListBean>> getVideos(@QueryMap Map<String, String> params);
}
