package app.bralenia.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskQuestion
import com.ralvonia.bralenia.network.module.BraleNiaAskResult
import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaRelationInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Served from apiUrl through ServiceProvider.inquiry. askAgain here returns no body, unlike the
 * bff askAgain in DoctorMindApi, which returns a BraleNiaReplyDetail. getDoctorBaseDetail allows
 * both a null response and null data, so callers must check both. The doctor relation calls accept
 * null ids, but saveDoctor requires a businessSource.
 */
interface BraleNiaInquiryApi {

    /**
     * 获取单一咨询回复详情
     */
    @GET("/inquiry/ask/askDetail")
    fun getReplyDetail(@Query("inquiryId") inquiryId: String): Observable<BaseResponse<BraleNiaReplyDetail?>>


    /**
     * 查询医患关系
     */
    @FormUrlEncoded
    @POST("im/doctorPatient/relationInfo")
    fun getRelationInfo(@Field("doctorId") doctorId: String?, @Field("patientId") patientId: String?): Observable<BaseResponse<BraleNiaRelationInfo>>


    /**
     * 提问
     */
    @POST("/inquiry/ask/saveAsk")
    fun saveAsk(@Body question: BraleNiaAskQuestion): Observable<BaseResponse<BraleNiaAskResult>>

    /**
     * 科室列表
     */
    @GET("/im/api/departmentConfig/listDepartment")
    fun listDepartments(): Observable<BaseResponse<List<BraleNiaFirstDepartment>>>

    /**
     * 提问页提示
     */
    @GET("/inquiry/ask/getAskTip")
    fun getAskTip(): Observable<BaseResponse<BraleNiaAskLimit>>

    /**
     * 解除关系
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/removeDoctor")
    fun removeDoctor(@Field("doctorId") doctorId: String?, @Field("patientId") patientId: String?): Observable<BaseResponse<Void>>

    /**
     * 提交关系
     */
    @FormUrlEncoded
    @POST("im/api/myDoctor/saveDoctor")
    fun saveDoctor(@Field("doctorId") doctorId: String?, @Field("patientId") patientId: String?, @Field("businessSource") businessSource: String): Observable<BaseResponse<Void>>

    /**
     * 获取单个医生信息
     */
    @FormUrlEncoded
    @POST("search/doctor/doctorBaseDetail")
    fun getDoctorBaseDetail(@Field("doctorId") doctorId: String?): Observable<BaseResponse<BraleNiaDoctorInfo?>?>

    /**
     * 再次提问
     */
    @POST("/inquiry/ask/askAgain")
    fun askAgain(@Body question: BraleNiaAskAgain): Observable<BaseResponse<Void>>
}
