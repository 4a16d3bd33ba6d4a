/*
 * Retrofit service for asking data and chat history, with each call returned as an RxJava
 * Observable of a BaseResponse. getAskHistoryMsg posts askId, pageNo and pageSize as form fields.
 */
package app.net.api.service;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.bean.JKIMServiceMsg;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AskingApi {
    /**
     * 获取最新提问或问诊
     */
    @GET("im/api/askOp/getAskingData")
    Observable<BaseResponse<JKIMLatestInterrogation>> getAskingData(@Query("doctorId") String recipientId,
                                                             @Query("isPushMsg") String isPushMsg,
                                                             @Query("patientId") String senderId,
                                                             @Query("isIgnore") String isIgnore);

    /**
     * Sends the same doctorId, isPushMsg and patientId keys as getAskingData, with sign in place
     * of isIgnore. In both calls recipientId goes out as doctorId and senderId as patientId.
     */
    @GET("im/api/askOp/getAskingDataWithSign")
    Observable<BaseResponse<JKIMLatestInterrogation>> getAskingDataWithSign(@Query("doctorId") String recipientId,
                                                                     @Query("isPushMsg") String isPushMsg,
                                                                     @Query("patientId") String senderId,
                                                                     @Query("sign") String sign);

    /**
     * -------------------------------------- 获取聊天历史记录接口 -------------------------------------
     */
    @FormUrlEncoded
    @POST("im/imMessage/getAskHistoryMsg")
    Observable<BaseResponse<List<JKIMServiceMsg>>> getAskHistoryMsg(@Field("askId") String askId,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant.
     */
    String TEST_ACCOUNT = "test001";

}
