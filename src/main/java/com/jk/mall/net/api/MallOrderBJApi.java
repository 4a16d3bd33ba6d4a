/*
 * Calls for the order list and order detail, cart edits and selection, quick ordering, pay types,
 * payment and cancellation. Cart edits and selection changes here return BaseResponse<Void>. The
 * updated cart therefore has to be fetched separately, for example through getShopCartDetail, or
 * taken from the MallBffApi variants that return it.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallOrderItem;
import com.jk.mall.model.MallPayType;
import com.jk.mall.model.MallShopCar;
import com.jk.mall.model.MallShopCarSku;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MallOrderBJApi {
    /**
     * Every filter, including limit and page, is a String. originMap goes out as one query value,
     * so any structure inside it must be encoded by the caller.
     */
    @GET("order/info/newOrderList")
    Observable<BaseResponse<List<MallOrderItem>>> newOrderList(@Query("aggregation") String aggregation,
                                                               @Query("limit") String limit,
                                                               @Query("page") String page,
                                                               @Query("patientId") String patientId,
                                                               @Query("originMap") String originMap);


    /**
     * productCode and productNum are posted as form fields. modifyCartNum below takes the same two
     * fields.
     */
    @FormUrlEncoded
    @POST("/cart/op/f/addCart")
    Observable<BaseResponse<Void>> addDrug(@Field("productCode") Integer code, @Field("productNum") int productNum);

    @FormUrlEncoded
    @POST("/cart/op/f/modifyCartNum")
    Observable<BaseResponse<Void>> modifyCartNum(@Field("productCode") Integer code, @Field("productNum") int productNum);

    @GET("/cart/info/f/skuNum")
    Observable<BaseResponse<MallShopCarSku>> getSku();


    /**
     * 获取购物车相关接口
     */
    @GET("/cart/info/f/list")
    Observable<BaseResponse<MallShopCar>> getShopCartDetail();

    /**
     * The body map's key names the list of product codes. This interface does not fix that key, so
     * the caller must supply the one the server reads.
     */
    @POST("/cart/op/f/batchDelCartNew")
    Observable<BaseResponse<MallShopCar>> removeDrugs(@Body Map<String, List<Integer>> productCodeList);

    @FormUrlEncoded
    @POST("/cart/select/f/addSelect")
    Observable<BaseResponse<Void>> drugChecked(@Field("productCode") Integer code);

    @FormUrlEncoded
    @POST("/cart/select/f/delSelect")
    Observable<BaseResponse<Void>> drugUnchecked(@Field("productCode") Integer code);

    /**
     * Select-all and clear-all are posted with no body.
     */
    @POST("/cart/select/f/selectAll")
    Observable<BaseResponse<Void>> drugAllChecked();

    @POST("/cart/select/f/delAll")
    Observable<BaseResponse<Void>> drugAllUnchecked();

    /**
     * 快速开单接口
     */
    @POST("/cart/op/f/bacthAddCart")
    Observable<BaseResponse<Void>> bacthAddCart(@Body Map<String, Object> map);

    /**
     * bizLine and bizLineScope are sent as plain query strings that filter the returned pay types.
     */
    @GET("/pay/create/usablePayType")
    Observable<BaseResponse<List<MallPayType>>> getSupportedPayType(@Query("bizLine") String bizLine,
                                                                    @Query("bizLineScope") String bizLineScope);

    @GET("order/info/v/orderDetail")
    Observable<BaseResponse<MallOrderDetailInfo>> getOrderDetail(@Query("orderId") String orderId,
                                                                 @Query("patientId") String patientId);

    /**
     * Order parameters go in a free-form map body, and the response String comes wrapped in
     * BaseResponse.
     */
    @POST("/order/fast/initOrder")
    Observable<BaseResponse<String>> mallInitOrder(@Body() Map<String, Object> params);

    /**
     * Parameter names differ from the form keys they fill: aliId is sent as accountId, orderCode
     * as bizSn, weChatId as content and aliPayId as openId.
     */
    @FormUrlEncoded
    @POST("/pay/create/orderPay")
    Observable<BaseResponse<String>> orderPay(@HeaderMap() Map<String, String> header,
                                              @Field("accountId") String aliId,
                                              @Field("bizSn") String orderCode,
                                              @Field("content") String weChatId,
                                              @Field("openId") String aliPayId,
                                              @Field("patientId") String patientId,
                                              @Field("payType") String payType,
                                              @Field("productCode") String productCode);

    /**
     * The orderId parameter is sent as the orderCode form field, together with caller-built
     * headers.
     */
    @FormUrlEncoded
    @POST("/order/api/order/cancelOrder")
    Observable<BaseResponse<String>> cancelOrder(@HeaderMap() Map<String, String> header,
                                                 @Field("orderCode") String orderId);

    /**
     * Posts the new delivery address id and the order id as form fields, and no body content comes
     * back.
     */
    @FormUrlEncoded
    @POST("/order/api/order/delivery")
    Observable<BaseResponse<Void>> updateOrderAddress(@Field("deliveryAddressId") String addressId,
                                              @Field("orderId") String orderId);

}
