/*
 * Declares push and message endpoints: reading and saving message switches, registering and
 * logging out a push device, and message groups. It also covers the activity, reminder, advice and
 * paged message lists. ApiFactory.getMainApi builds it against AppConfig2.webUrl. The switch save,
 * the reminder list and the message list send a HashMap as the request body instead of query or
 * form values.
 */
package app.network.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.AdviceMsgBean;
import com.ralvonia.domain.EventMsgBean;
import com.ralvonia.domain.MessageGroup;
import com.ralvonia.domain.MessageSwitchStatus;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.domain.RemindBean;

import data.emitter.cache.Cache;
import data.emitter.cache.CachePolicy;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Every call returns a BaseResponse inside Observable. Paging calls send the Java pageSize and pageIndex
 * under the wire names "limit" and "page".
 */
public interface MessageApi {
    /**
     * 获取消息开关
     */
    @GET("base/pushMessage/getSwitchs")
    Observable<BaseResponse<List<MessageSwitchStatus>>> getSwitches();

    /**
     * 修改消息开关
     */
    @POST("base/pushMessage/updateSwitchs")
    Observable<BaseResponse<Void>> saveMessageSwitches(@Body HashMap<String, Object> messageType);

    /**
     * The regId sent here is the same field logoutDevice later sends alone; pushType travels as a
     * form integer.
     */
    @FormUrlEncoded
    @POST("base/pushMessage/registDevice")
    Observable<BaseResponse<Void>> registerDevice(@Field("deviceToken") String deviceToken,
                                           @Field("pushType") int pushType,
                                           @Field("regId") String regId);

    @GET("base/messageInfo/getGroup")
    Observable<BaseResponse<List<MessageGroup>>> getGroups();

    /**
     * Sits under promotion/ rather than base/, and filters by cityCode besides paging.
     */
    @GET("promotion/viewAct/listActivity")
    Observable<BaseResponse<List<EventMsgBean>>> getEventMsgList(@Query("cityCode") String cityCode,
                                                         @Query("limit") int pageSize,
                                                         @Query("page") int pageIndex);

    @FormUrlEncoded
    @POST("base/pushMessage/logoutDevice")
    Observable<BaseResponse<String>> logoutDevice(@Field("regId") String regId);

    @Cache(type = CachePolicy.CACHE_NET_NO_ERROR)
    @POST("base/messageInfo/remind")
    Observable<BaseResponse<List<RemindBean>>> getRemindList(@Body HashMap<String, Object> param);

    /**
     * Takes pageSize, pageIndex and patientId in that order, and sends all three as query values.
     */
    @GET("im/api/doctor/groups/sending/msg")
    Observable<BaseResponse<List<AdviceMsgBean>>> getAdviceList(@Query("limit") int pageSize,
                                                               @Query("page") int pageIndex,
                                                               @Query("patientId") String patientId);

    /**
     * 消息列表
     */
    @POST("base/messageInfo/listPage")
    Observable<BaseResponse<MsgInfoListBean>> getMsgInfoList(@Body HashMap<String, Object> param);
}
