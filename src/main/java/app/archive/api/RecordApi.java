/*
 * Declares the Retrofit endpoints for patient archive records, dictionary tags and visa settings.
 * Each returns an RxJava Observable of a BaseResponse, so the request runs when the Observable is
 * subscribed. Paths start with "/", which Retrofit resolves from the host root of the base URL,
 * dropping any path the base URL carries.
 */
package app.archive.api;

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

public interface RecordApi {

    /*
     * 获取采集信息列表
     */
    @GET("/archives/listRecord")
    Observable<BaseResponse<List<PatientRecord>>> listRecords(@Query("patientId") String userId,
        @Query("limit") int limit, @Query("page") int page);

    /*
     * 获取采集信息详情
     */
    @GET("/archives/getRecord")
    Observable<BaseResponse<PatientRecord>> getRecord(@Query("archiveId") String recordId);

    /*
    * 查看采集信息详情
    * */
    @GET("/archives/getRecordView")
    Observable<BaseResponse<PatientRecord>> getRecordView(@Query("archiveId") String recordId);

    /**
     * The type value is sent as a query parameter, and the response data is parsed as a
     * PatientRecord.
     */
    @GET("/visa/isOpenVisaForXJ")
    Observable<BaseResponse<PatientRecord>> isOpenVisaForXJ(@Query("type") String type);

    /**
     * 获取默认的问诊人信息
     */
    @GET("/archives/getDefaultRecord")
    Observable<BaseResponse<PatientRecord>> getDefaultRecord(@Query("userId") String userId);

    /**
     * 查询填写信息的条目
     */
    @GET("/sys/listDict")
    Observable<BaseResponse<List<CommonInputTags>>> listDict(@Query("bizType") String bizType);

    /**
     * Sends userId under the patientId parameter, together with the vip code.
     */
    @GET("/archives/getRecordVip")
    Observable<BaseResponse<PatientRecord>> getRecordVip(@Query("patientId") String userId,
        @Query("vipCode") String vipCode);

    /**
     * 设置默认的问诊人信息
     */
    @POST("/archives/setDefaultRecord")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setDefaultRecord(@Field("id") String id);

    /**
     * 保存问诊人信息
     */
    @POST("/archives/v1/createRecord")
    Observable<BaseResponse<PatientRecord>> createRecord(@Body PatientRecord record);

    /**
     * Takes the same body as createRecord but posts it to the force-update path, emitting the
     * record the response carries.
     */
    @POST("/archives/v1/updateRecordWithForce")
    Observable<BaseResponse<PatientRecord>> updateRecordWithForce(@Body PatientRecord record);

    /**
     * Each map entry becomes one query parameter on a GET request; Retrofit URL-encodes keys and
     * values by default.
     */
    @GET("/visa/saveVisa")
    Observable<BaseResponse<Object>> saveVisa(@QueryMap Map<String, String> params);

    /**
     * Posts the whole record as the body, like the other update calls, but to the ext path.
     */
    @POST("/archives/v1/updateRecordExt")
    Observable<BaseResponse<PatientRecord>> updateRecordExt(@Body PatientRecord record);

    /*
     * 删除问诊人信息
     */
    @POST("/archives/deleteRecord")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> deleteRecord(@Field("id") String id);
}
