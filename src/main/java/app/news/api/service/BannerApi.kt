/*
 * Declares calls resolved against ApiConfig.apiHost: a list of content columns and two banner
 * lists. Both banner calls take the same adcode and positionCode queries and differ only by the v2
 * path segment. Retrofit drops null query arguments from the URL.
 */
package app.news.api.service

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.CombinationBannerBean
import com.ralvonia.healthnews.model.HnColumnBean
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface BannerApi {
    @GET("cms/contentLabel/listContentLabel")
    fun getAllColumns(): Observable<BaseResponse<List<HnColumnBean>>>

    @GET("base/v2/banner/list")
    fun fetchBanners(@Query("adcode") adCode: String?,
                     @Query("positionCode") positionCode:String?): Observable<BaseResponse<List<CombinationBannerBean>>>


    @GET("base/banner/list")
    fun fetchCommonBanners(@Query("adcode") adCode: String?,
                           @Query("positionCode") positionCode:String?): Observable<BaseResponse<List<CombinationBannerBean>>>
}
