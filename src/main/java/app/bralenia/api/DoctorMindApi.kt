/*
 * Retrofit endpoints, each returning an RxJava Observable of BaseResponse: a doctor's mind info,
 * one consultation detail looked up by inquiry and patient ids, and a follow-up question posted as
 * a JSON body.
 */
package app.bralenia.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskDetail
import com.ralvonia.bralenia.network.module.BraleNiaDoctorMindInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Served from cgiUrl through ServiceProvider.doctorMind. Its askAgain returns the reply detail,
 * unlike the one in BraleNiaInquiryApi.
 */
interface DoctorMindApi {

    /**
     * Sends doctorId as a form field, and Retrofit leaves out a null field; the response wrapper
     * and its data may both be null, so callers must check each.
     */
    @FormUrlEncoded
    @POST("bff/doctor/doctorMind")
    fun getDoctorMind(@Field("doctorId") doctorId: String?): Observable<BaseResponse<BraleNiaDoctorMindInfo?>?>

    /**
     * 获取一条咨询详情
     */
    @GET("/bff/inquiry/ask/bbsDetail")
    fun getBbsDetail(@Query("inquiryId") inquiryId: String, @Query("patientId") patientId: String): Observable<BaseResponse<BraleNiaAskDetail?>>

    /**
     * 再次提问
     */
    @POST("/bff/inquiry/ask/askAgain")
    fun askAgain(@Body question: BraleNiaAskAgain): Observable<BaseResponse<BraleNiaReplyDetail>>
}
