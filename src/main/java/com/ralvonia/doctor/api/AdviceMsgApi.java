/*
 * Retrofit service description for message, push-setting, device and activity endpoints, where
 * every method returns an RxJava Observable of a BaseResponse wrapper; ApiClient creates and
 * caches one proxy of it against the find-doctor base URL.
 */
package com.ralvonia.doctor.api;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.domain.EventMsgBean;
import com.ralvonia.domain.MessageGroup;
import com.ralvonia.domain.MessageSwitchStatus;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AdviceMsgApi {

    /**
     * 查询消息内容
     */
    @POST("base/messageInfo/listPage")
    Observable<BaseResponse<MsgInfoListBean>> listPage(@Body HashMap<String, Object> paramsMap);

    /**
     * 获取启动通知栏
     */
    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @POST("base/messageInfo/remind")
    Observable<BaseResponse<List<RemindBean>>> remind(@Body HashMap<String, Object> paramsMap);


    /**
     * 获取消息通知栏
     */
    @GET("base/messageInfo/getGroup")
    Observable<BaseResponse<List<MessageGroup>>> getMessageGroup();

    /**
     * 每日推荐首页猜你想问的问题
     *
     * @param patientId 病人id
     */
    @GET("im/api/doctor/groups/sending/msg")
    Observable<BaseResponse<List<AdviceMsgBean>>> getMsg(@Query("limit") int limit, @Query("page") int page, @Query("patientId") String patientId);


    /**
     * 获取消息推送设置
     */
    @GET("base/pushMessage/getSwitchs")
    Observable<BaseResponse<List<MessageSwitchStatus>>> getNoticeSettingSwitch();


    /**
     * 消息推送设置
     */
    @POST("base/pushMessage/updateSwitchs")
    Observable<BaseResponse<Void>> updateNoticeSettingSwitch(@Body HashMap<String, Object> switchs);


    /**
     * 退出登录设备注销Push
     */
    @FormUrlEncoded
    @POST("base/pushMessage/logoutDevice")
    Observable<BaseResponse<String>> logoutDevice(@Field("regId") String regId);


    /**
     * 发送regId和accessToken到服务器
     */
    @FormUrlEncoded
    @POST("base/pushMessage/registDevice")
    Observable<BaseResponse<Void>> registDevice(@Field("deviceToken") String accessToken, @Field("pushType") int syspushtype, @Field("regId") String regId);

    /**
     * 活动
     */
    @GET("promotion/viewAct/listActivity")
    Observable<BaseResponse<List<EventMsgBean>>> listActivity(@Query("cityCode") String cityCode, @Query("limit") int limit, @Query("page") int page);
}
