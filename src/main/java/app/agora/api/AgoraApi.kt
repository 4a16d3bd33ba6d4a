/*
 * Declares the Retrofit endpoints for Agora live calls: mapping a user id, getting a token,
 * starting and stopping a recording, and checking a notice for an ask id. Each call returns an
 * RxJava Observable of a BaseResponse, and the POST calls send their string map as the request
 * body.
 */
package app.agora.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface AgoraApi {

    /***
     * 获取 mappedId
     */
    @GET("/live/agoraUser/mapping")
    fun mapAgoraUser(@Query("userId") userId: String): Observable<BaseResponse<String>>

    @POST("/live/agoraToken/obtainToken")
    fun obtainAgoraToken(@Body params: Map<String, String>): Observable<BaseResponse<String>>

    @POST("/live/agoraRecord/start")
    fun startAgoraRecord(@Body params: Map<String, String>): Observable<BaseResponse<String>>

    @POST("/live/agoraRecord/stop")
    fun stopAgoraRecord(@Body params: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * This call carries a Boolean payload, while every other call here carries a String.
     */
    @GET("live/agoraNotice/checkAndSend")
    fun checkAndSendNotice(@Query("askId") askId: String): Observable<BaseResponse<Boolean>>
}
