/*
 * Declares the Retrofit POST endpoints of the live-room service, each mapping a relative path to a
 * method that returns an RxJava Observable of a ResponseJe envelope whose type argument is the
 * expected payload. Callers obtain the implementation through ApiFactory.getApiSingleton(), build
 * a FormBody from a parameter map with HttpManager.getRequestBody, or a MultipartBody when a file
 * is sent, then pass the Observable through ResponseTransformer.handleResult so subscribers
 * receive the bare payload. Most endpoints declare the payload as String, which leaves any parsing
 * to the caller, as VssChatManger does with fastjson for image uploads. Only the few endpoints
 * with a typed payload, such as room info, user-state lists or document lists, are converted into
 * data classes here.
 */
package pelvador.com.vss.api;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import pelvador.com.vss.data.ResponseAttributes;
import pelvador.com.vss.data.ResponseChatInfo;
import pelvador.com.vss.data.ResponseDocListInfo;
import pelvador.com.vss.data.ResponseGetUserStateList;
import pelvador.com.vss.data.ResponseJe;
import pelvador.com.vss.data.ResponsePushInfo;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.data.ResponseScrollingInfo;
import pelvador.com.vss.data.ResponseSignList;
import pelvador.com.vss.data.ResponseSignListUser;
import pelvador.com.vss.data.ResponseUserStatus;
import pelvador.com.vss.data.VssQuestionListData;

/**
 * Rx 网络接口
 */
public interface VssApiRx {

    // 消息列表
    @POST("chat/list")
    Observable<ResponseJe<List<ResponseChatInfo>>> chatList(@Body FormBody body);

    /**
     * Posts to the same path as chatList but declares the payload as String rather than a list of
     * ResponseChatInfo, so the converter is asked for a plain string instead of parsed chat items.
     */
    @POST("chat/list")
    Observable<ResponseJe<String>> chatListTest(@Body FormBody body);

    /**
     * Separate path from chatList with the same typed payload; VssChatManger sends it the same
     * paging fields but does not rewrite mention markers in the results.
     */
    @POST("chat/lists")
    Observable<ResponseJe<List<ResponseChatInfo>>> chatLists(@Body FormBody body);

    // 上传图片
    @POST("chat/upload")
    Observable<ResponseJe<String>> chatImageUpload(@Body MultipartBody body);

    /**
     * Question endpoints share a prefix; every one except questionList returns a String payload,
     * so the caller decides how to read the server's data.
     */
    @POST("question/answer")
    Observable<ResponseJe<String>> questionAnswer(@Body FormBody body);

    /**
     * Form-encoded like its siblings; the fields expected by the server are supplied by whoever
     * builds the FormBody.
     */
    @POST("question/cancel-publish")
    Observable<ResponseJe<String>> questionCancelPublish(@Body FormBody body);

    /**
     * Returns the server payload as a raw String; any identifier of the created question must be
     * parsed by the caller.
     */
    @POST("question/create")
    Observable<ResponseJe<String>> questionCreate(@Body FormBody body);

    /**
     * The only question endpoint whose payload is bound to a data class, VssQuestionListData.
     */
    @POST("question/list")
    Observable<ResponseJe<VssQuestionListData>> questionList(@Body FormBody body);

    /**
     * String payload; the fields sent are whatever the caller puts into the FormBody.
     */
    @POST("question/publish")
    Observable<ResponseJe<String>> questionPublish(@Body FormBody body);

    /**
     * String payload; any statistics structure is left for the caller to parse.
     */
    @POST("question/statistics-list")
    Observable<ResponseJe<String>> questionStatisticsList(@Body FormBody body);

    /**
     * String payload, form-encoded like the other question calls.
     */
    @POST("question/update")
    Observable<ResponseJe<String>> questionUpdate(@Body FormBody body);

    /**
     * String payload, form-encoded like the other question calls.
     */
    @POST("question/watch-list")
    Observable<ResponseJe<String>> questionWatchList(@Body FormBody body);

    // 邀请上麦

    @POST("inav/invite")
    Observable<ResponseJe<String>> invite(@Body FormBody body);

    // 举手申请上麦

    @POST("inav/apply")
    Observable<ResponseJe<String>> apply(@Body FormBody body);

    // 取消上麦申请

    @POST("inav/cancel-apply")
    Observable<ResponseJe<String>> cancelApply(@Body FormBody body);

    // 同意上麦申请

    @POST("inav/agree-apply")
    Observable<ResponseJe<String>> agreeApply(@Body FormBody body);

    // 拒绝上麦申请

    @POST("inav/reject-apply")
    Observable<ResponseJe<String>> rejectApply(@Body FormBody body);

    // 同意邀请上麦

    @POST("inav/agree-invite")
    Observable<ResponseJe<String>> agreeInvite(@Body FormBody body);

    // 拒绝邀请上麦

    @POST("inav/reject-invite")
    Observable<ResponseJe<String>> rejectInvite(@Body FormBody body);

    // 切换主屏

    @POST("inav/set-main-screen")
    Observable<ResponseJe<String>> setMainScreen(@Body FormBody body);

    // 获取在线用户列表

    @POST("inav/get-online-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getOnlineList(@Body FormBody body);

    // 开启上麦

    @POST("inav/speak")
    Observable<ResponseJe<String>> speak(@Body FormBody body);

    // 关闭上麦

    @POST("inav/nospeak")
    Observable<ResponseJe<String>> nospeak(@Body FormBody body);

    // 获取推流信息

    @POST("room/get-push-info")
    Observable<ResponseJe<ResponsePushInfo>> roomGetPushInfo(@Body FormBody body);

    /**
     * Hand-raise setting under the inav prefix, form-encoded, with the payload kept as a String.
     */
    @POST("inav/set-handsup")
    Observable<ResponseJe<String>> setHandsup(@Body FormBody body);

    // 获取已被邀请上麦和已经申请上麦用户列表

    @POST("inav/get-special-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getSpecialList(@Body FormBody body);

    // 切换文档

    @POST("room/switch-doc")
    Observable<ResponseJe<String>> roomSwitchDoc(@Body FormBody body);

    // 准入

    @POST("user/get-access-list")
    Observable<ResponseJe<List<Integer>>> getAccessList(@Body FormBody body);

    // 设置设备

    @POST("inav/set-device")
    Observable<ResponseJe<String>> setDevice(@Body FormBody body);

    // 设置设备状态

    @POST("inav/set-device-status")
    Observable<ResponseJe<String>> setDeviceStatus(@Body FormBody body);

    // 结束直播

    @POST("room/end-live")
    Observable<ResponseJe<String>> roomEndLive(@Body FormBody body);

    /**
     * Document permission under the inav prefix rather than room or document; String payload.
     */
    @POST("inav/set-doc-permission")
    Observable<ResponseJe<String>> setDocPermission(@Body FormBody body);

    // 设置推流模式

    @POST("inav/set-stream")
    Observable<ResponseJe<String>> setStream(@Body FormBody body);

    // 发送聊天公告

    @POST("inav/send-notice")
    Observable<ResponseJe<String>> sendNotice(@Body FormBody body);

    // 查询被禁言的列表

    @POST("inav/get-banned-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getBannedList(@Body FormBody body);

    // 查询被踢的列表

    @POST("inav/get-kicked-list")
    Observable<ResponseJe<ResponseGetUserStateList>> getKickedList(@Body FormBody body);

    // 获取单个用户的状态信息

    @POST("inav/get-user-status")
    Observable<ResponseJe<ResponseUserStatus>> getUserStatus(@Body FormBody body);
    // 设置禁言

    @POST("inav/set-banned")
    Observable<ResponseJe<String>> setBanned(@Body FormBody body);

    // 设置踢人

    @POST("inav/set-kicked")
    Observable<ResponseJe<String>> setKicked(@Body FormBody body);

    /**
     * Rebroadcast calls share a prefix and all return a String payload.
     */
    @POST("rebroadcast/start")
    Observable<ResponseJe<String>> rebroadcastStart(@Body FormBody body);

    /**
     * String payload, posted with a FormBody like the start and stop calls.
     */
    @POST("rebroadcast/preview")
    Observable<ResponseJe<String>> rebroadcastPreview(@Body FormBody body);

    // 重播列表

    @POST("rebroadcast/lists")
    Observable<ResponseJe<String>> rebroadcastLists(@Body FormBody body);

    // 结束重播

    @POST("rebroadcast/stop")
    Observable<ResponseJe<String>> rebroadcastStop(@Body FormBody body);

    /**
     * Room details are bound to ResponseRoomInfo, unlike most room calls, which return String.
     */
    @POST("room/get")
    Observable<ResponseJe<ResponseRoomInfo>> roomGet(@Body FormBody body);

    // 开始直播

    @POST("room/start-live")
    Observable<ResponseJe<String>> roomStartLive(@Body FormBody body);

    // 提问记录

    @POST("qa/lists")
    Observable<ResponseJe<String>> qaLists(@Body FormBody body);

    // 创建提问

    @POST("qa/create")
    Observable<ResponseJe<String>> qaCreate(@Body FormBody body);

    // 回答提问

    @POST("qa/answer")
    Observable<ResponseJe<String>> qaAnswer(@Body FormBody body);

    // 处理（忽略）提问

    @POST("qa/deal")
    Observable<ResponseJe<String>> qaDeal(@Body FormBody body);

    // 处理回答

    @POST("qa/deal-answer")
    Observable<ResponseJe<String>> qaDealAnswer(@Body FormBody body);

    // 开关提问

    @POST("qa/switch")
    Observable<ResponseJe<String>> qaSwitch(@Body FormBody body);

    // 获取签到列表

    @POST("sign/gets")
    Observable<ResponseJe<ResponseSignList>> signGets(@Body FormBody body);

    // 获取签到记录

    @POST("sign/records-get")
    Observable<ResponseJe<ResponseSignListUser>> signRecordsGet(@Body FormBody body);

    // 创建签到

    @POST("sign/add")
    Observable<ResponseJe<String>> signAdd(@Body FormBody body);

    // 签到

    @POST("sign/in")
    Observable<ResponseJe<String>> signIn(@Body FormBody body);

    // 创建抽奖

    @POST("lottery/add")
    Observable<ResponseJe<String>> lotteryAdd(@Body FormBody body);

    // 获取抽奖列表

    @POST("lottery/gets")
    Observable<ResponseJe<String>> lotteryGets(@Body FormBody body);

    /**
     * Lottery count is returned as a String payload, so any numeric value must be parsed by the
     * caller.
     */
    @POST("lottery/count")
    Observable<ResponseJe<String>> lotteryCount(@Body FormBody body);

    // 发布抽奖

    @POST("lottery/award")
    Observable<ResponseJe<String>> lotteryAward(@Body FormBody body);

    // 结束抽奖

    @POST("lottery/end")
    Observable<ResponseJe<String>> lotteryEnd(@Body FormBody body);

    // 搜索抽奖用户

    @POST("lottery/search")
    Observable<ResponseJe<String>> lotterySearch(@Body FormBody body);

    // 获取中奖用户列表

    @POST("lottery/users-get")
    Observable<ResponseJe<String>> lotteryUsersGet(@Body FormBody body);

    /**
     * String payload; it is posted as a FormBody, not a multipart body.
     */
    @POST("redpacket/create")
    Observable<ResponseJe<String>> redpacketCreate(@Body FormBody body);


    // 文档上传

    @POST("document/upload")
    Observable<ResponseJe<String>> documentUpload(@Body MultipartBody body);

    // 文档删除

    @POST("document/delete")
    Observable<ResponseJe<String>> documentDelete(@Body FormBody body);

    // 文档列表

    @POST("document/lists")
    Observable<ResponseJe<ResponseDocListInfo>> documentLists(@Body FormBody body);


    // 房间信息

    @POST("room/get-attributes")
    Observable<ResponseJe<ResponseAttributes>> getAttributes(@Body FormBody body);


    /**
     * 获取弹幕
     */
    @POST("scrolling/info")
    Observable<ResponseJe<ResponseScrollingInfo>> getScrollingInfo(@Body FormBody body);


    /**
     * Takes a MultipartBody, as chatImageUpload and documentUpload do, because the request carries
     * a file part. Every other endpoint here posts an FormBody body.
     */
    @POST("advert/wechat-show")
    Observable<ResponseJe<String>> advWechatShow(@Body MultipartBody body);


    /**
     * 发送弹幕
     */
    @POST("chat/custom-send")
    Observable<ResponseJe<String>> chatCustomSend(@Body FormBody body);

}
