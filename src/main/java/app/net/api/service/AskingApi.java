package app.net.api.service;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.bean.JKIMServiceMsg;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;

import java.util.List;

import v.s.FormUrlEncoded;
import v.s.GET;
import v.s.Field;
import v.s.POST;
import v.s.Query;

import w.g_2;

/**
 * Parameter names differ from wire names: recipientId is sent as doctorId and senderId as
 * patientId.
 */
public interface AskingApi {
    /**
     * 获取最新提问或问诊
     */
    @GET("im/api/askOp/getAskingData")
    g_2<BaseResponse<JKIMLatestInterrogation>> getAskingData(@Query("doctorId") String recipientId,
                                                             @Query("isPushMsg") String isPushMsg,
                                                             @Query("patientId") String senderId,
                                                             @Query("isIgnore") String isIgnore);

    /**
     * Same query as getAskingData, but a sign value replaces isIgnore.
     */
    @GET("im/api/askOp/getAskingDataWithSign")
    g_2<BaseResponse<JKIMLatestInterrogation>> getAskingDataWithSign(@Query("doctorId") String recipientId,
                                                                     @Query("isPushMsg") String isPushMsg,
                                                                     @Query("patientId") String senderId,
                                                                     @Query("sign") String sign);

    /**
     * -------------------------------------- 获取聊天历史记录接口 -------------------------------------
     */
    @FormUrlEncoded
    @POST("im/imMessage/getAskHistoryMsg")
    g_2<BaseResponse<List<JKIMServiceMsg>>> getAskHistoryMsg(@Field("askId") String askId,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);

    /**
     * Fields in an interface are implicitly public, static and final.
     */
    String TEST_ACCOUNT = "test001";

}
