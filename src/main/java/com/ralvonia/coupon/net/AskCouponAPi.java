/*
 * Retrofit service for ask-coupon requests, each returning an RxJava Observable of BaseResponse
 * that presenters map and subscribe to. The doctor query is a form-encoded POST sending queryJson,
 * limit and page as fields. The other two calls are GETs that take query parameters.
 */
package com.ralvonia.coupon.net;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.entity.AskCouponDataListUse;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path begins with a slash, so Retrofit resolves it from the host root, not from any path in
 * the base URL.
 */
public interface AskCouponAPi {
    /**
     * 查看全部
     */
    @FormUrlEncoded
    @POST("/promotion/askCoupon/queryDoctor")
    Observable<BaseResponse<DoctorList>> listDoctorForInterrogation(@Field("queryJson") String queryJson, @Field("limit") int limit, @Field("page") int page);

    /**
     * 再次发起提问券使用
     */
    @GET("/promotion/askCoupon/getUseJson")
    Observable<BaseResponse<GetUseJsonBean>> getUseJson(@Query("couponSn") String couponSn);

    /**
     * 用券
     */
    @GET("/pay/coupon/userUseCouponList")
    Observable<BaseResponse<AskCouponDataListUse>> userUseCouponList(@Query("askId") String askId, @Query("doctorId") String doctorId, @Query("parentDepartmentId") String parentDepartmentId);
}
