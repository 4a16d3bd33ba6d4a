/*
 * Declares the doctor-side calls, all under API_HOST_COMBINATION_DOCTOR, which ApiServices builds
 * against ApiConfig.h5Host. The reads cover paged feeds, nav and red-dot lists, followed doctors
 * and recommendations. The writes post a caller-built map for attention add and remove, like,
 * unlike and share. getNavList builds its path with a string template, which gives the same prefix
 * as the concatenations. PatientApi has the same methods under the patient prefix.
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
 * Each method returns an RxJava Observable. With Retrofit's RxJava adapter, the request is sent
 * only on subscription, and each new subscription sends it again.
 */
interface DoctorApi {
    /**
     * Paging math stays with the caller, who passes limit and page as plain integers. For example,
     * limit 10, page 2 gives ?limit=10&page=2&sex=s.
     */
    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "feeds/recommendList")
    fun fetchRecommendList(@Query("limit") limit: Int,
                           @Query("page")  page:  Int,
                           @Query("sex")   sex : String): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "feeds/navList")
    fun fetchNavList(@QueryMap values: Map<String, String>): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "feeds/doctorContent")
    fun fetchDoctorContent(@Query("doctorIds") doctorId: String?,
                           @Query("limit") limit: Int,
                           @Query("page")  page:  Int) : Observable<BaseResponse<List<DoctorFeedsBean>>>

    /**
     * This call takes no parameters, so its URL is fixed: the h5Host base followed by
     * combination/doctor/feeds/getLivingContent.
     */
    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "feeds/getLivingContent")
    fun fetchLivingContent() : Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "attention/isFan")
    fun isFan(@Query("idolId") idolId: String): Observable<BaseResponse<MutableMap<String, Boolean>>>

    /**
     * The POST bodies are open maps, so the field names sent are set entirely by the caller. The
     * reply data is typed Any?, so nothing here checks its shape.
     */
    @POST(ApiServices.API_HOST_COMBINATION_DOCTOR + "attention/add")
    fun addAttention(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @POST(ApiServices.API_HOST_COMBINATION_DOCTOR + "attention/remove")
    fun removeAttention(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "attention/myAttentions")
    fun fetchMyAttentions(@Query("limit") limit : Int,
                          @Query("page") page : Int) : Observable<BaseResponse<List<AttentionDoctorInfo>>?>?

    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "feeds/doctor")
    fun fetchRecommendDoctors(@Query("sex") sex : String) :  Observable<BaseResponse<List<RecommendDoctorInfo>>?>?

    @POST(ApiServices.API_HOST_COMBINATION_DOCTOR + "operation/like")
    fun like(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @POST(ApiServices.API_HOST_COMBINATION_DOCTOR + "operation/unlike")
    fun unlike(@Body map: MutableMap<String, Any>): Observable<BaseResponse<Any?>?>?

    @GET(ApiServices.API_HOST_COMBINATION_DOCTOR + "feeds/followList")
    fun fetchFollowList(@QueryMap values: Map<String, Long>): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET("${ApiServices.API_HOST_COMBINATION_DOCTOR}feeds/redDot")
    fun getNavList(@QueryMap values: MutableMap<String, String>): Observable<BaseResponse<List<HnNavBean>>?>?


    @POST(ApiServices.API_HOST_COMBINATION_DOCTOR + "operation/share")
    fun share(@Body map: MutableMap<String, Any>): Observable<BaseResponse<String>>?

}
