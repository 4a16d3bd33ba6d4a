/*
 * Retrofit endpoints for departments, recommended doctors, consultation history, feedback,
 * banners, the robot switch and scale answers, each returning an Observable of a BaseResponse;
 * ApiClient caches one proxy of it on the find-doctor base URL.
 */
package com.ralvonia.doctor.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.domain.StopServiceNotice;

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
 * Only the hot-department, recommended-doctor and hot-word lookups carry CACHE_NET_NO_ERROR; the
 * other methods have no cache annotation. getRecommendDoctor posts page and limit as form fields,
 * while the list calls send them as query parameters. getListAnswer pages scale answers and also
 * filters them by status and doctorId. searchwordGetWords returns a string-to-string map for the
 * codes in hotCodes. deleteAsk takes all of its ids in one inquiryIds string.
 */
public interface HostBJApi {


    /**
     * 推荐的科室
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("search/api/doctor/hotDepartmentObject")
    Observable<BaseResponse<List<HotDepartment>>> getHotDepartment(@Query("limit") int limit);


    /**
     * 获取推荐医生
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @FormUrlEncoded
    @POST("search/api/doctor/listExpert")
    Observable<BaseResponse<DividePage<RecommendDoctor>>> getRecommendDoctor(@Field("page") int page,
                                                                             @Field("limit") int limit);

    //缓存病人定位地址
    @POST("im/api/ask/app/cachePatientPosition")
    Observable<BaseResponse<Void>> cachePatientPosition(@Body Map map);

    /**
     * 医问列表
     */
    @GET("inquiry/ask/askList")
    Observable<BaseResponse<List<ConsultingHistory>>> getDoctorAskHistory(@Query("limit") int limit, @Query("page") int page);

    /**
     * 医问列表删除
     */
    @FormUrlEncoded
    @POST("inquiry/ask/deleteAsk")
    Observable<BaseResponse<Void>> deleteAsk(@Field("inquiryIds") String inquiryIds);


    /**
     * 意见反馈
     *
     * @param sceneId      场景id
     * @param userNickname 用户名称
     * @param phone        手机号
     * @param question     反馈文字
     * @param feedbackPic  图片链接
     */
    @FormUrlEncoded
    @POST("im/api/feedback/saveFeedback")
    Observable<BaseResponse<Void>> saveFeedback(@Field("feedbackPic") String feedbackPic,
                                                @Field("phone") String phone,
                                                @Field("question") String question,
                                                @Field("sceneId") String sceneId,
                                                @Field("userNickname") String userNickname);


    /**
     * 获取首页banner
     */
    @GET("base/banner/list")
    Observable<BaseResponse<List<HomeBannerBean>>> getHomeBanners(@Query("adcode") String adcode, @Query("positionCode") String positionCode);

    /**
     * Calls the same base/banner/list path as getHomeBanners but sends only positionCode, with no
     * adcode, and parses the list elements as StopServiceNotice instead of HomeBannerBean.
     */
    @GET("base/banner/list")
    Observable<BaseResponse<List<StopServiceNotice>>> getStopServiceNotice(@Query("positionCode") String positionCode);

    /**
     * Takes no parameters and yields a single Integer in the response payload rather than a list.
     */
    @GET("user/api/account/robotSwitch")
    Observable<BaseResponse<Integer>> isShowRobot();


    /*量表*/
    @GET("scale/patient/listAnswer")
    Observable<BaseResponse<List<ScaleRecordInfo>>> getListAnswer(@Query("limit") int limit, @Query("page") int page, @Query("status") int status, @Query("doctorId") String doctorId);

    /**
     * 获取数据字典
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("search/hotWord/list")
    Observable<BaseResponse<Map<String,String>>> searchwordGetWords(@Query("hotCodes") String hotCodes);

}
