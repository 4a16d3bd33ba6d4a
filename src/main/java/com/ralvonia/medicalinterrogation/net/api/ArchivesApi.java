/*
 * Declares the Retrofit endpoints for patient archives, medical-history records,
 * assisted-consultation uploads and health-check reports, served on the archives host that
 * ApiClient supplies. Most calls return an rx Observable of BaseResponse, with Void where only the
 * status comes back. The @Field methods are form-encoded, the @Body methods send a request object,
 * and @Query values go in the URL. Depending on the endpoint, records are looked up by askId,
 * bizCode, archiveId or medicalHistoryCode.
 */
package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.ArchivesInfo;
import com.ralvonia.medicalinterrogation.entity.CreatePatientMedical;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.InviteStatus;
import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.net.model.MiAddMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiChangeMedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MiDeleteMedicalReport;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ArchivesApi {

    /**
     * 根据askId获询检信息
     */
    @GET("/medicalHistoryAssist/historyAssistExtShow")
    Observable<BaseResponse<PatientMedicalRecord>> getPatientMedicalRecord(@Query("askId") String askId);
    /**
     * 新建病历
     */
    @POST("/medicalHistoryAssist/saveMedicalHistoryAssist")
    Observable<BaseResponse<Void>> createPatientMedicalRecord(@Body CreatePatientMedical body);
    /**
     * 更新病历
     */
    @POST("/medicalHistoryAssist/updateMedicalHistoryAssist")
    Observable<BaseResponse<Void>> updateMedicalRecord(@Body PatientRecord body);

    /**
     * 删除(单个，批量）患者医疗记录
     */
    @FormUrlEncoded
    @POST("/medicalHistory/deleteMedicalHistory")
    Observable<BaseResponse<Void>> delete(@Field("medicalHistoryCode") String medicalHistoryCode);

    /**
     * 获取电子档案
     */
    @GET("/getRecordView")
    Observable<BaseResponse<ArchivesInfo>> getRecord(@Query("archiveId") String archiveId);

    /**
     * Returns the same response type as getCodePatientUploadedInfo, but looks the record up by the
     * consultation askId instead of a bizCode.
     */
    @GET("/medicalHistoryAssist/getHistoryAssistExtByAsk")
    Observable<BaseResponse<PatientUploadedInfo>> getPatientUploadedInfo(@Query("askId") String askId);

    /**
     * 创建门诊病历
     */
    @POST("/medicalHistory/saveOutPatientMedicalHistory")
    Observable<BaseResponse<Void>> newPatientMedicalRecord(@Body OutpatientMedicalRecord body);

    /**
     * 编辑创建门诊病历
     */
    @POST("/medicalHistory/updateOutPatientMedicalHistory")
    Observable<BaseResponse<Void>> editPatientMedicalRecord(@Body OutpatientMedicalRecord body);

    /**
     * 获取门诊病历详情
     *
     * @param medicalHistoryCode:询医编号
     */
    @GET("/medicalHistory/outPatientMedicalHistoryDetail")
    Observable<BaseResponse<OutpatientMedicalRecord>> getOutPatientMedicalHistoryDetail(@Query("medicalHistoryCode") String medicalHistoryCode);

    /**
     * 邀请成员状态
     */
    @GET("/medicalHistoryAssist/getInviteStatus")
    Observable<BaseResponse<InviteStatus>> getInviteStatus(@Query("askId") String askId);

    /**
     * 通过bizCode获取患者上传协询信息
     */
    @GET("/medicalHistoryAssist/getHistoryAssistExtByCode")
    Observable<BaseResponse<PatientUploadedInfo>> getCodePatientUploadedInfo(@Query("bizCode") String bizCode);

    /**
     * 生成PDF发送邮箱
     */
    @FormUrlEncoded
    @POST("/send/transPdf")
    Observable<BaseResponse<Void>> sendEmail(@Field("bizCode") String bizCode, @Field("email") String toEmail);

    /**
     * 获取电子病历列表
     */
    @GET("/medicalHistory/listMedicalHistory")
    Observable<BaseResponse<List<MiElectronicMedicalRecord>>> getElectronicMedicalRecord(
            @Query("archiveId") String archiveCode, @Query("limit") int pageCount, @Query("page") int pageSize);

    /**
     * 电子病历详情接口
     */
    @GET("/medicalHistory/getMedicalHistoryExtByCode")
    Observable<BaseResponse<ElectronicMedicalDetails>> getElectronicMedicalDetailByCode(@Query("bizCode") String bizCode);


    /**
     * 电子病历详情接口
     */
    @GET("/medicalHistory/getMedicalHistoryExtByAsk")
    Observable<BaseResponse<ElectronicMedicalDetails>> getElectronicMedicalDetailByAskId(@Query("askId") String askId);

    /**
     * The healthCheck paths have no leading slash, so they resolve relative to the base URL's
     * path, while the slash-prefixed paths above resolve against the host root. Here page and
     * limit are sent as strings, whereas getElectronicMedicalRecord sends ints.
     */
    @GET("healthCheck/list")
    Observable<BaseResponse<List<MedicalReport>>> getMedicalReportList(
            @Query("archiveId") String archiveId,
            @Query("page") String page,
            @Query("limit") String limit);

    /**
     * Creates a report from an MiAddMedicalReport body; the response carries only BaseResponse's
     * status and no data.
     */
    @POST("healthCheck/save")
    Observable<BaseResponse<Void>> addMedicalReport(@Body MiAddMedicalReport request);

    /**
     * healthCheckId is typed as an int, so an id held as a string must be parsed before this call.
     */
    @GET("healthCheck/detail")
    Observable<BaseResponse<MedicalReportDetail>> getMedicalReportDetail(@Query("healthCheckId") int healthCheckId);

    /**
     * Sends the edited report as an MiChangeMedicalReport body.
     */
    @POST("healthCheck/update")
    Observable<BaseResponse<Void>> changeMedicalReport(@Body MiChangeMedicalReport request);

    /**
     * Deletion is a POST with an MiDeleteMedicalReport body, not a query parameter.
     */
    @POST("healthCheck/del")
    Observable<BaseResponse<Void>> deleteMedicalReport(@Body MiDeleteMedicalReport request);

    /**
     * Takes a prebuilt okhttp RequestBody, so the caller chooses the content type and
     * serialization, and the result is left untyped as Object.
     */
    @POST("/medicalHistory/saveMedicalHistory")
    Observable<BaseResponse<Object>> saveMedicalHistory(@Body RequestBody body);
}
