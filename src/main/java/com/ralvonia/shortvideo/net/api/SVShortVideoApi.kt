/*
 * Declares six GET endpoints under /live/shortVideo. Each takes its query parameters as a map and
 * returns an RxJava Observable of BaseResponse, and the request goes out when that Observable is
 * subscribed.
 */
package com.ralvonia.shortvideo.net.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.shortvideo.bean.VideoListBean

import retrofit2.http.GET
import retrofit2.http.QueryMap

import rx.Observable

interface SVShortVideoApi {

    /**
     * Each entry in the map becomes one query parameter on the request URL.
     */
    @GET("/live/shortVideo/videos")
    fun getVideos(@QueryMap params: MutableMap<String, String>)
            : Observable<BaseResponse<VideoListBean>>

    @GET("/live/shortVideo/addPlayNum")
    fun addPlayNum(@QueryMap params: MutableMap<String, String>)
            : Observable<BaseResponse<Any>>

    /**
     * This endpoint's payload is typed String, while the other counters and like calls use Any.
     */
    @GET("/live/shortVideo/addShareNum")
    fun addShareNum(@QueryMap params: MutableMap<String, String>)
            : Observable<BaseResponse<String>>

    @GET("/live/shortVideo/unlikeVideo")
    fun unLikeVideo(@QueryMap params: MutableMap<String, String>)
            : Observable<BaseResponse<Any>>

    @GET("/live/shortVideo/likeVideo")
    fun likeVideo(@QueryMap params: MutableMap<String, String>)
            : Observable<BaseResponse<Any>>

    /**
     * The like state comes back untyped as Any, so callers must interpret the data themselves.
     */
    @GET("/live/shortVideo/islikedVideo")
    fun isLikedVideo(@QueryMap params: MutableMap<String, String>)
            : Observable<BaseResponse<Any>>
}
