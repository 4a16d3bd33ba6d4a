/*
 * Declares the shared feed calls that ApiServices builds against ApiConfig.webHost. Feed reads go
 * under API_HOST_COMMON_FEEDS, which already ends in feeds/, and share goes under
 * API_HOST_COMMON_OPERATION. The same endpoint names appear in DoctorApi and PatientApi under
 * their own prefixes.
 */
package app.news.api.service

import app.news.api.ApiServices
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.DoctorFeedsBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

interface CommonFeedsApi {
    /**
     * The arguments go out in declaration order. For example, limit 10, page 2 and sex s give
     * recommendList?limit=10&page=2&sex=s.
     */
    @GET(ApiServices.API_HOST_COMMON_FEEDS + "recommendList")
    fun fetchRecommendList(@Query("limit") limit: Int,
                           @Query("page")  page:  Int,
                           @Query("sex")   sex : String): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMMON_FEEDS + "navList")
    fun fetchNavList(@QueryMap values: Map<String, String>): Observable<BaseResponse<List<DoctorFeedsBean>>>?

    @GET(ApiServices.API_HOST_COMMON_FEEDS + "doctorContent")
    fun fetchDoctorContent(@Query("doctorIds") doctorId: String?,
                           @Query("limit") limit: Int,
                           @Query("page")  page:  Int) : Observable<BaseResponse<List<DoctorFeedsBean>>>

    @GET(ApiServices.API_HOST_COMMON_FEEDS + "getLivingContent")
    fun fetchLivingContent() : Observable<BaseResponse<List<DoctorFeedsBean>>>

    /**
     * The caller builds the whole body map, and the client's converter serializes it as the
     * request body.
     */
    @POST(ApiServices.API_HOST_COMMON_OPERATION + "share")
    fun share(@Body map: MutableMap<String, Any>): Observable<BaseResponse<String>>?
}
