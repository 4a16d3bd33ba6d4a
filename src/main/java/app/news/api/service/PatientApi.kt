/*
 * Declares the patient-side calls under API_HOST_COMBINATION_PATIENT, which ApiServices builds
 * against ApiConfig.imageHost. ApiConfig fills imageHost from the same gateway URL as h5Host.
 * Method names, parameters and paths after the prefix match DoctorApi one for one, so changing an
 * endpoint shape in one interface leaves the other as it was.
 */
package app.news.api.service

import app.news.api.ApiServices
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.AttentionDoctorInfo
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.HnNavBean
import com.ralvonia.healthnews.model.RecommendDoctorInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

/**
 * Here fetchDoctorContent is declared to return a nullable Observable, unlike in DoctorApi, so
 * Kotlin callers must handle null for it.
 */
interface PatientApi {
    /**
     * The arguments go out in declaration order. For example, limit 20, page 1 and sex s give
     * combination/patient/feeds/recommendList?limit=20&page=1&sex=s.
     */
    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "feeds/recommendList")
    fun fetchRecommendList(@Query("limit") limit: Int,
                           @Query("page")  page:  Int,
                           @Query("sex")   sex : String): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "feeds/navList")
    fun fetchNavList(@QueryMap values: Map<String, String>): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "feeds/doctorContent")
    fun fetchDoctorContent(@Query("doctorIds") doctorId: String?,
                           @Query("limit") limit: Int,
                           @Query("page")  page:  Int) : Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "feeds/getLivingContent")
    fun fetchLivingContent() : Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "attention/isFan")
    fun isFan(@Query("idolId") idolId: String): Observable<BaseResponse<MutableMap<String, Boolean>>>

    /**
     * The add and remove calls both take a caller-built body map. fetchFollowList below sends its
     * Long values as text, so an entry of 1234L goes out as =1234. isFan needs a non-null idolId
     * because its parameter is a non-null Kotlin String.
     */
    @POST(ApiServices.API_HOST_COMBINATION_PATIENT + "attention/add")
    fun addAttention(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @POST(ApiServices.API_HOST_COMBINATION_PATIENT + "attention/remove")
    fun removeAttention(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "attention/myAttentions")
    fun fetchMyAttentions(@Query("limit") limit : Int,
                          @Query("page") page : Int) : Observable<BaseResponse<List<AttentionDoctorInfo>>?>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "feeds/doctor")
    fun fetchRecommendDoctors(@Query("sex") sex : String) :  Observable<BaseResponse<List<RecommendDoctorInfo>>?>?

    @POST(ApiServices.API_HOST_COMBINATION_PATIENT + "operation/like")
    fun like(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @POST(ApiServices.API_HOST_COMBINATION_PATIENT + "operation/unlike")
    fun unlike(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @GET(ApiServices.API_HOST_COMBINATION_PATIENT + "feeds/followList")
    fun fetchFollowList(@QueryMap values: Map<String, Long>): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET("${ApiServices.API_HOST_COMBINATION_PATIENT}feeds/redDot")
    fun getNavList(@QueryMap values: MutableMap<String, String>): Observable<BaseResponse<List<HnNavBean>>?>?

    @POST(ApiServices.API_HOST_COMBINATION_PATIENT + "operation/share")
    fun share(@Body map: MutableMap<String, Any>): Observable<BaseResponse<String>>?

}
