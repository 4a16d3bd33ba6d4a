package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 病例接口
 */
public interface RecordApi {

    /**
     * 查询病例标签
     */
    @GET("/sys/listDict")
    Observable<BaseResponse<List<CommonInputTags>>> queryRecordLabels(@Query("bizType") String bizType);

    /**
     * 新增病例
     */
    @POST("/archives/createRecord")
    Observable<BaseResponse<PatientRecord>> createPatientRecord(@Body PatientRecord patientRecord);

    /**
     * 编辑病例
     */
    @POST("/archives/updateRecordExt")
    Observable<BaseResponse<PatientRecord>> updatePatientRecord(@Body PatientRecord patientRecord);

    /**
     * 强制编辑病例
     */
    @POST("/archives/updateRecordWithForce")
    Observable<BaseResponse<PatientRecord>> updatePatientRecordWithForce(@Body PatientRecord patientRecord);

    /**
     * 查询病例列表
     */
    @GET("/archives/listRecord")
    Observable<BaseResponse<List<PatientRecord>>> getPatientRecord(@Query("patientId") String userId, @Query("limit") int limit, @Query("page") int page);

    /**
     * 查询病例
     */
    @GET("/archives/getRecord")
    Observable<BaseResponse<PatientRecord>> getPatientRecordDetail(@Query("archiveId") String archiveId);

    /**
     * 查询病例详情
     */
    @GET("/archives/getRecordView")
    Observable<BaseResponse<PatientRecord>> getPatientRecordDetailView(@Query("archiveId") String archiveId);

    /**
     * 查询默认患者
     */
    @GET("/archives/getDefaultRecord")
    Observable<BaseResponse<PatientRecord>> getDefaultRecordDetail(@Query("userId") String userId);

    /**
     * 删除病例
     */
    @FormUrlEncoded
    @POST("/archives/deleteRecord")
    Observable<BaseResponse<Void>> deleteRecord(@Field("id") String id);

    /**
     * 设置默认病例
     */
    @FormUrlEncoded
    @POST("/archives/setDefaultRecord")
    Observable<BaseResponse<Void>> setDefaultRecord(@Field("id") String id);

    /**
     * 查询携带自定义档案的VIP
     */
    @GET("/archives/getRecordVip")
    Observable<BaseResponse<PatientRecord>> getRecordVip(@Query("patientId") String patientId, @Query("vipCode") String vipCode);

    /**
     * 保存签证
     */
    @GET("/visa/saveVisa")
    Observable<BaseResponse<Object>> saveVisa(@QueryMap Map<String, String> params);

    /**
     * 查询是否开启签证
     */
    @GET("/visa/isOpenVisaForXJ")
    Observable<BaseResponse<PatientRecord>> getIsOpenVisaForXJ(@Query("type") String type);
}
