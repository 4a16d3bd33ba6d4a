package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;

import v.s.c_2;
import v.s.e_2;
import v.s.o_2;

import w.g_2;

/**
 * 支付相关接口
 */
public interface PayApi
{
    //问诊支付参数获取
    @e_2
    @o_2("create/askPay")
    g_2<BaseResponse<String>> createAskPay(@c_2("bizSn") String code,
                                           @c_2("content") String content,
                                           @c_2("payType") String payType,
                                           @c_2("productCode") String productCode);

    //获取 mindPay 支付参数
    @e_2
    @o_2("create/mindPay")
    g_2<BaseResponse<String>> createMindPay(@c_2("bizSn") String code,
                                            @c_2("content") String content,
                                            @c_2("payType") String payType,
                                            @c_2("productCode") String productCode);

    //订单支付参数获取
    @e_2
    @o_2("create/orderPay")
    g_2<BaseResponse<String>> createOrderPay(@c_2("accountId") String accountId,
                                             @c_2("bizSn") String code,
                                             @c_2("content") String content,
                                             @c_2("openId") String openId,
                                             @c_2("patientId") String patientId,
                                             @c_2("payType") String payType,
                                             @c_2("productCode") String productCode);

}
