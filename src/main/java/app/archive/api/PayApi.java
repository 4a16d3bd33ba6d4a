package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 支付相关接口
 */
public interface PayApi
{
    //问诊支付参数获取
    @FormUrlEncoded
    @POST("create/askPay")
    Observable<BaseResponse<String>> createAskPay(@Field("bizSn") String code,
                                           @Field("content") String content,
                                           @Field("payType") String payType,
                                           @Field("productCode") String productCode);

    //获取 mindPay 支付参数
    @FormUrlEncoded
    @POST("create/mindPay")
    Observable<BaseResponse<String>> createMindPay(@Field("bizSn") String code,
                                            @Field("content") String content,
                                            @Field("payType") String payType,
                                            @Field("productCode") String productCode);

    //订单支付参数获取
    @FormUrlEncoded
    @POST("create/orderPay")
    Observable<BaseResponse<String>> createOrderPay(@Field("accountId") String accountId,
                                             @Field("bizSn") String code,
                                             @Field("content") String content,
                                             @Field("openId") String openId,
                                             @Field("patientId") String patientId,
                                             @Field("payType") String payType,
                                             @Field("productCode") String productCode);

}
