/*
 * Declares three GET endpoints for short videos: one record by numeric videoId, a video list, and
 * a play-count update. The last two take their query parameters from a map.
 */
package app.shortvideo.service.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.shortvideo.bean.VideoListBean
import com.ralvonia.shortvideo.bean.VideoRecordBean
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

/**
 * Every call returns Observable wrapping BaseResponse. VideoApiProvider sets the base URL from
 * ApiUrls.getInstance(3).
 */
interface VideoApi {
    @GET(" /live/shortVideo/queryVideo")
    fun queryVideo(
        @Query("videoId") videoId: Int
    ): Observable<BaseResponse<VideoRecordBean>>


    /**
     * Each map entry becomes one query parameter; an empty map sends none.
     */
    @GET("/live/shortVideo/videos")
    fun listVideos(
        @QueryMap params: Map<String, String>
    ): Observable<BaseResponse<VideoListBean>>


    @GET("/live/shortVideo/addPlayNum")
    fun addPlayNum(
        @QueryMap params: Map<String, String>
    ): Observable<BaseResponse<Any>>
}
