/*
 * Declares Retrofit endpoints for the live feature, each returning an RxJava 1 Observable of a
 * BaseResponse: webinar list and detail, user registration, the label order, and following or
 * unfollowing a doctor for a patient.
 */
package com.ralvonia.live.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.live.model.LiveModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The paths are relative, so Retrofit resolves them against the base URL of the instance that
 * creates this interface. The body maps are serialized by its converter, while the two doctor
 * calls send form fields.
 */
public interface LiveAPi {

    /**
     * 直播列表
     */
    @POST("live/webinar/list")
    Observable<BaseResponse<List<LiveModel>>> liveList(@Body Map<String, Object> body);

    /**
     * 获取直播间信息
     */
    @GET("live/webinar/detail")
    Observable<BaseResponse<LiveModel>> getLiveInfo(@Query("webinarId") final String liveId);

    /**
     * 直播用户注册
     */
    @POST("live/user/register")
    Observable<BaseResponse<String>> liveUserRegister(@Body Map<String, Object> body);

    /*
     * 获取直播顺序
     */
    @GET("live/webinar/labelOrder")
    Observable<BaseResponse<List<Integer>>> liveLabelOrder();

    /*
     *  取消关注医生
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/removeDoctor")
    Observable<BaseResponse<Void>> unFollowDoctor(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /*
     *  关注医生
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/saveDoctor")
    Observable<BaseResponse<Void>> followDoctor(@Field("doctorId") String doctorId,
                                                @Field("patientId") String patientId,
                                                @Field("businessSource") String businessSource);
}
