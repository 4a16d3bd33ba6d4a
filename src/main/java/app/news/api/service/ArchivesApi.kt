/*
 * Declares the single archives call. It requests getDefaultRecord under API_HOST_ARCHIVES with
 * userId as a query parameter, and Retrofit leaves out a null userId.
 */
package app.news.api.service

import app.news.api.ApiServices
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.HnPatientRecord
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface ArchivesApi {
    @GET(ApiServices.API_HOST_ARCHIVES + "getDefaultRecord")
    fun fetchDefaultRecord(@Query("userId") userId : String?) : Observable<BaseResponse<HnPatientRecord?>?>?
}
