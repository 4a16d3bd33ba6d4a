/*
 * Declares the main request endpoints as Retrofit annotations returning RxJava Observables of
 * BaseResponse. They cover guest login, expert doctor and hot department lists, and the robot
 * switch. They also cover patient position caching, feedback, consultation history listing and
 * deletion, notice and banner lists, and hot words. ApiFactory.getMessageApi builds it against
 * AppConfig2.webUrl. Form posts use @FormUrlEncoded with @Field values, while cachePatientPosition
 * sends a raw Map as the request body. Three calls carry @Cache with
 * CachePolicy.CACHE_NET_NO_ERROR.
 */
package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.ConsultingHistory;
import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.GuestToken;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.domain.StopServiceNotice;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;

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
 * Paging order differs between methods. getRecommendDoctors takes pageIndex then pageSize as form
 * fields, while listConsultingHistory takes pageSize then pageIndex as query values, so positional
 * arguments are easy to swap. listStopServiceNotices and listHomeBanners hit the same
 * base/v2/banner/list path. They differ only in the extra adcode query and the element type each
 * response is parsed into.
 */
public interface MainApi {
    /**
     * 游客登录
     */
    @POST("user/api/user/v2/guestLogin")
    Observable<BaseResponse<GuestToken>> guestLogin();

    /**
     * 专家列表
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @FormUrlEncoded
    @POST("search/api/doctor/listExpert")
    Observable<BaseResponse<DividePage<RecommendDoctor>>> getRecommendDoctors(@Field("page") int pageIndex,
                                                               @Field("limit") int pageSize);

    /**
     * 获取患者机器人配置
     */
    @GET("user/api/account/robotSwitch")
    Observable<BaseResponse<Integer>> getRobotSwitch();

    /**
     * 缓存用户位置
     */
    @POST("im/api/ask/app/cachePatientPosition")
    Observable<BaseResponse<Void>> cachePatientPosition(@Body Map obj);

    /**
     * 保存反馈
     */
    @FormUrlEncoded
    @POST("im/api/feedback/saveFeedback")
    Observable<BaseResponse<Void>> saveFeedback(@Field("feedbackPic") String feedbackPic,
                                         @Field("phone") String phone,
                                         @Field("question") String question,
                                         @Field("sceneId") String sceneId,
                                         @Field("userNickname") String nickname);

    /**
     * 问诊列表
     */
    @GET("inquiry/ask/askList")
    Observable<BaseResponse<List<ConsultingHistory>>> listConsultingHistory(@Query("limit") int pageSize,
                                                                     @Query("page") int pageIndex);

    /**
     * 热门科室
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("search/api/doctor/hotDepartmentObject")
    Observable<BaseResponse<List<HotDepartment>>> listHotDepartments(@Query("limit") int pageSize);

    /**
     * 获取停更或停服公告
     */
    @GET("base/v2/banner/list")
    Observable<BaseResponse<List<StopServiceNotice>>> listStopServiceNotices(@Query("positionCode") String positionCode);

    /**
     * banner列表
     */
    @GET("base/v2/banner/list")
    Observable<BaseResponse<List<HomeBannerBean>>> listHomeBanners(@Query("adcode") String adcode,
                                                            @Query("positionCode") String positionCode);

    /**
     * 获取热词
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @GET("search/hotWord/list")
    Observable<BaseResponse<Map<String, String>>> getConfig(@Query("hotCodes") String hotCodes);

    /**
     * 删除问诊
     */
    @FormUrlEncoded
    @POST("inquiry/ask/deleteAsk")
    Observable<BaseResponse<Void>> updateConsultingHistory(@Field("inquiryIds") String inquiryIds);


}
