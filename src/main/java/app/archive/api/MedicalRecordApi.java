/*
 * Declares the Retrofit calls for a patient archive's records: electronic medical histories,
 * patient-filled history assists, invite status, health check reports, outpatient records and
 * sending a history as PDF by email. Every call returns an rx Observable of a BaseResponse, and
 * Retrofit sends the request only when that Observable is subscribed. Lookups come in pairs, by
 * bizCode or by askId, that decode into the same entity. Paths with a leading slash resolve from
 * the host root and drop any path on the base URL, while the healthCheck paths are appended to the
 * base URL's path.
 */
package app.archive.api;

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

public interface MedicalRecordApi {
    /**
     * Looks up one history by bizCode; getMedicalHistoryByAsk below returns the same
     * ElectronicMedicalDetails shape for an askId.
     */
    @GET("/medicalHistory/getMedicalHistoryExtByCode")
    Observable<BaseResponse<ElectronicMedicalDetails>> getMedicalHistoryByCode(@Query("bizCode") String bizCode);

    @GET("/medicalHistory/getMedicalHistoryExtByAsk")
    Observable<BaseResponse<ElectronicMedicalDetails>> getMedicalHistoryByAsk(@Query("askId") String askId);

    /**
     * The assist lookups mirror the two history lookups but decode into PatientUploadedInfo.
     */
    @GET("/medicalHistoryAssist/getHistoryAssistExtByCode")
    Observable<BaseResponse<PatientUploadedInfo>> getHistoryAssistByCode(@Query("bizCode") String bizCode);

    @GET("/medicalHistoryAssist/getHistoryAssistExtByAsk")
    Observable<BaseResponse<PatientUploadedInfo>> getHistoryAssistByAsk(@Query("askId") String askId);

    @GET("/getRecordView")
    Observable<BaseResponse<ArchivesInfo>> getArchiveView(@Query("archiveId") String archiveId);

    /**
     * Argument order is limit then page, sent as numbers, while listHealthChecks takes page then
     * limit as strings, so check positions when moving between them.
     */
    @GET("/medicalHistory/listMedicalHistory")
    Observable<BaseResponse<List<MiElectronicMedicalRecord>>> listMedicalHistory(@Query("archiveId") String archiveId,
                                                                          @Query("limit") int limit,
                                                                          @Query("page") int page);

    /**
     * Form-encoded delete by medicalHistoryCode; the Void payload leaves only the BaseResponse
     * wrapper to inspect.
     */
    @FormUrlEncoded
    @POST("/medicalHistory/deleteMedicalHistory")
    Observable<BaseResponse<Void>> deleteMedicalHistory(@Field("medicalHistoryCode") String medicalHistoryCode);

    /**
     * Takes a prebuilt RequestBody body and returns Object. The other save methods take entity objects and
     * return Void.
     */
    @POST("/medicalHistory/saveMedicalHistory")
    Observable<BaseResponse<Object>> saveMedicalHistory(@Body RequestBody medicalHistory);

    /**
     * The CreatePatientMedical entity is serialized as the whole request body by whatever
     * converter the Retrofit client was built with.
     */
    @POST("/medicalHistoryAssist/saveMedicalHistoryAssist")
    Observable<BaseResponse<Void>> saveMedicalHistoryAssist(@Body CreatePatientMedical medicalHistory);

    /**
     * Both this and getPatientMedicalRecord are keyed by askId rather than by archive id.
     */
    @GET("/medicalHistoryAssist/getInviteStatus")
    Observable<BaseResponse<InviteStatus>> getInviteStatus(@Query("askId") String askId);

    @GET("/medicalHistoryAssist/historyAssistExtShow")
    Observable<BaseResponse<PatientMedicalRecord>> getPatientMedicalRecord(@Query("askId") String askId);

    /**
     * Posts bizCode and the target email as form fields; nothing comes back but the wrapper.
     */
    @FormUrlEncoded
    @POST("/send/transPdf")
    Observable<BaseResponse<Void>> sendPdf(@Field("bizCode") String bizCode, @Field("email") String email);

    /**
     * Updates an assist by sending the whole PatientRecord as the request body.
     */
    @POST("/medicalHistoryAssist/updateMedicalHistoryAssist")
    Observable<BaseResponse<Void>> updateMedicalHistoryAssist(@Body PatientRecord patient);

    /**
     * 带报告单的处方问诊 问诊记录列表
     */
    @GET("healthCheck/list")
    Observable<BaseResponse<List<MedicalReport>>> listHealthChecks(@Query("archiveId") String archiveId,
                                                            @Query("page") String page,
                                                            @Query("limit") String limit);

    /**
     * 问诊记录 新增报告单
     */
    @POST("healthCheck/save")
    Observable<BaseResponse<Void>> saveHealthCheck(@Body MiAddMedicalReport addMedicalReport);

    /**
     * 问诊记录 修改报告单
     */
    @POST("healthCheck/update")
    Observable<BaseResponse<Void>> updateHealthCheck(@Body MiChangeMedicalReport changeMedicalRecord);

    /**
     * 问诊记录 删除报告单
     */
    @POST("healthCheck/del")
    Observable<BaseResponse<Void>> deleteHealthCheck(@Body MiDeleteMedicalReport miDeleteMedicalReport);

    /**
     * 问诊记录 获取报告单
     */
    @GET("healthCheck/detail")
    Observable<BaseResponse<MedicalReportDetail>> getHealthCheckDetail(@Query("healthCheckId") int healthCheckId);

    /**
     * 院外档案
     */
    @GET("/medicalHistory/outPatientMedicalHistoryDetail")
    Observable<BaseResponse<OutpatientMedicalRecord>> getOutpatientRecordDetail(@Query("medicalHistoryCode")
                                                                                 String medicalHistoryCode);

    /**
     * Save and update take the same OutpatientMedicalRecord type that the detail lookup returns,
     * so a fetched record has the shape these calls expect.
     */
    @POST("/medicalHistory/saveOutPatientMedicalHistory")
    Observable<BaseResponse<Void>> saveOutpatientRecord(@Body OutpatientMedicalRecord medicalHistory);

    /**
     * No separate id parameter is sent, so which record is changed depends on fields carried
     * inside the entity.
     */
    @POST("/medicalHistory/updateOutPatientMedicalHistory")
    Observable<BaseResponse<Void>> updateOutpatientRecord(@Body OutpatientMedicalRecord medicalHistory);
}
