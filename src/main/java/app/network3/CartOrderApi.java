package app.network3;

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

/**
 * 购物车-订单模块
 */
public interface CartOrderApi {

    /************************************购物车***********************************/

    /**
     * 获取购物车信息
     */
    @GET("/cart/info/f/list")
    Observable<BaseResponse<MallShopCar>> getCartList();

    /**
     * 获取购物车中sku数量
     */
    @GET("/cart/info/f/skuNum")
    Observable<BaseResponse<MallShopCarSku>> getSkuNum();

    /**
     * 新增商品到购物车
     */
    @FormUrlEncoded
    @POST("/cart/op/f/addCart")
    Observable<BaseResponse<Void>> addCart(@Field("productCode") Integer productCode,
                                              @Field("productNum") int productNum);

    /**
     * 修改购物车商品数量
     */
    @FormUrlEncoded
    @POST("/cart/op/f/modifyCartNum")
    Observable<BaseResponse<Void>> modifyCartNum(@Field("productCode") Integer productCode,
                                                    @Field("productNum") int productNum);

    /**
     * 选中某个商品
     */
    @FormUrlEncoded
    @POST("/cart/select/f/addSelect")
    Observable<BaseResponse<Void>> addSelectedProduct(@Field("productCode") Integer productCode);

    /**
     * 取消选中某个商品
     */
    @FormUrlEncoded
    @POST("/cart/select/f/delSelect")
    Observable<BaseResponse<Void>> deleteSelectedProduct(@Field("productCode") Integer productCode);

    /**
     * 批量删除购物车中的商品
     */
    @POST("/cart/op/f/batchDelCartNew")
    Observable<BaseResponse<MallShopCar>> batchDelCart(@Body Map<String, List<Integer>> paramsMap);

    /**
     * 批量添加购物车
     */
    @POST("/cart/op/f/bacthAddCart")
    Observable<BaseResponse<Void>> batchAddCart(@Body Map<String, Object> paramsMap);

    /**
     * 全选购物车
     */
    @POST("/cart/select/f/selectAll")
    Observable<BaseResponse<Void>> selectAll();

    /**
     * 全不选购物车
     */
    @POST("/cart/select/f/delAll")
    Observable<BaseResponse<Void>> delAll();


    /***********************************订单***********************************/

    /**
     * 创建订单
     */
    @POST("/order/v2/fast/initOrder")
    Observable<BaseResponse<String>> initFastOrder(@Body Map<String, Object> paramsMap);

    /**
     * 查询可用的支付类型
     */
    @GET("/pay/create/usablePayType")
    Observable<BaseResponse<List<MallPayType>>> getUsablePayTypes(@Query("bizLine") String bizLine, @Query("bizLineScope") String bizLineScope);

    /**
     * 创建支付
     */
    @FormUrlEncoded
    @POST("/pay/create/orderPay")
    Observable<BaseResponse<String>> createOrderPay(@HeaderMap Map<String, String> headers,
                                                       @Field("accountId") String accountId,
                                                       @Field("bizSn") String bizSn,
                                                       @Field("content") String content,
                                                       @Field("openId") String openId,
                                                       @Field("patientId") String patientId,
                                                       @Field("payType") String payType,
                                                       @Field("productCode") String productCode);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/order/api/order/cancelOrder")
    Observable<BaseResponse<String>> cancelOrderById(@HeaderMap Map<String, String> headers,
                                                    @Field("orderCode") String orderCode);

    /**
     * 订单详情
     */
    @GET("order/info/v/orderDetail")
    Observable<BaseResponse<MallOrderDetailInfo>> getOrderDetail(@Query("orderId") String orderId,
                                                                    @Query("patientId") String patientId);

    /**
     * checklist订单详情
     */
    @GET("order/info/checklist/orderDetail")
    Observable<BaseResponse<MallOrderDetailInfo>> getChecklistOrderDetail(@Query("orderId") String orderId,
                                                                             @Query("patientId") String patientId);

    /**
     * 新的订单列表
     */
    @GET("order/info/newOrderList")
    Observable<BaseResponse<List<MallOrderItem>>> getNewOrderList(@Query("aggregation") String aggregation,
                                                                     @Query("limit") String limit,
                                                                     @Query("page") String page,
                                                                     @Query("patientId") String patientId,
                                                                     @Query("originMap") String originMap);

    /**
     * 订单配送
     */
    @FormUrlEncoded
    @POST("/order/api/order/delivery")
    Observable<BaseResponse<Void>> confirmDelivery(@Field("deliveryAddressId") String deliveryAddressId,
                                                      @Field("orderId") String orderId);

}
