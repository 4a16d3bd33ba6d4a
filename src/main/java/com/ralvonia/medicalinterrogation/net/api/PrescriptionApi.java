/*
 * Declares the Retrofit endpoints for moving a prescription into an order, on the host ApiClient
 * uses for PrescriptionApi. It covers reading a prescription by id, code or snapshot, saving
 * doctor edits and signatures, previewing an order with initOrder, placing and cancelling the
 * order, and checking order status by prescription code. Reads go as query strings, form calls as
 * @Field pairs, and the two update calls send request objects as bodies. Results arrive as rx
 * Observables, mostly wrapped in BaseResponse.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogation.net.model.UpdateCompliancePrescriptionReq;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * cnPrescriptionDetail and prescriptionDetail call the same detailAndStatus2 endpoint and differ
 * only in the model the reply is parsed into: ChineseMedicinePrescription or PrescriptionBean.
 * Retrofit omits a null query value, so passing only the id or only the code sends just that one
 * parameter. placeOrder alone returns PlaceOrderBean directly, with no BaseResponse wrapper around
 * it. Its invoice is passed as a String, so a structured invoice must be serialized by the caller
 * first.
 */
public interface PrescriptionApi {
    /**
     * code, prescriptionId 只需要传一个
     * @param code 处方号
     * @param id 处方id
     */
    @GET("/prescription/api/prescription/v1/detailAndStatus2")
    Observable<BaseResponse<ChineseMedicinePrescription>> cnPrescriptionDetail(@Query("prescriptionId") String id,
                                                                               @Query("prescriptionCode") String code);

    /**
     * 获取开方预览
     *
     * @param prescriptionId 处方id
     */
    @FormUrlEncoded
    @POST("/order/info/initOrder")
    Observable<BaseResponse<InitOrderBean>> initOrder(@Field("cityCode") String cityCode, @Field("prescriptionId") String prescriptionId);

    /**
     * 处方详情
     *
     * @param code 处方code，当真正扫码处方流转接口调起商城初始化时 这个参数返回的
     * @param id   当前处方id，当还没有扫码前去查看处方详情时 无所谓是否真正处方流转
     */
    @GET("/prescription/api/prescription/v1/detailAndStatus2")
    Observable<BaseResponse<PrescriptionBean>> prescriptionDetail(@Query("prescriptionId") String id,
                                                                  @Query("prescriptionCode") String code);

    /**
     * 医生电子签名合规保存
     */
    @POST("/prescription/api/customer/prescription/updatePrescriptionPatientInfo")
    Observable<BaseResponse<Object>> updateCompliancePrescription(@Body UpdateCompliancePrescriptionReq request);

    /**
     * 医生保存处方接口/医生确认处方（电子签名）
     */
    @POST("/prescription/api/customer/prescription/updatePrescriptionInfo")
    Observable<BaseResponse<Object>> updatePrescription(@Body UpdatePrescriptionReq request);

    /**
     * 处方状态查询
     *
     * @param preCode 处方号
     */
    @GET("/order/api/orderInfo/getOrderByPreCode")
    Observable<BaseResponse<OrderStatusBean>> prescriptionOrderStatus(@Query("preCode") String preCode);

    /**
     * 取消医生处方
     *
     * @param orderCode 处方号
     */
    @FormUrlEncoded
    @POST("/order/api/order/cancelOrder")
    Observable<BaseResponse<PlaceOrderBean>> cancelOrder(@Field("orderCode") String orderCode);

    /**
     * 创建订单接口
     *
     * @param deliveryAddressId 地址id
     * @param invoice           发票：InvoiceMode 类 POJO
     * @param orderNotes        备注
     * @param prescriptionCode  处方号
     * @param paymentType       支付方式
     */
    @FormUrlEncoded
    @POST("/order/api/order/placeOrder")
    Observable<PlaceOrderBean> placeOrder(@Field("deliveryAddressId") String deliveryAddressId, @Field("invoice") String invoice, @Field("orderNotes") String orderNotes,
                                          @Field("prescriptionCode") String prescriptionCode, @Field("paymentType") String paymentType, @Field("prescriptionId") String prescriptionId);

    /**
     * 通过处方快照id查询处方信息
     *
     * @param snapshotCode 快照code
     */
    @GET("/prescription/api/prescription/v1/snapshot2prescription")
    Observable<BaseResponse<PrescriptionBean>> snapshot2prescription(@Query("snapshotCode") String snapshotCode);

}
