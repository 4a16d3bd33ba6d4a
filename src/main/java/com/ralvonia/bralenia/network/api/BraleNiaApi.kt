/*
 * Declares the Retrofit service that BraleNiaApiClient.getBraleNiaApi builds on the BJ_MAIN host.
 * It covers departments, free questions and their replies, and patient–doctor links. Every method
 * returns an RxJava 1 Observable of a nullable BaseResponse, so callers must null-check both the
 * envelope and its payload.
 */
package com.ralvonia.bralenia.network.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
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

interface BraleNiaApi {

    /**
     * Paths that start with "/" resolve from the host root. The relative "im/..." and "search/..."
     * paths below resolve against the path part of the base URL, so both forms reach the same
     * place only when BJ_MAIN has no path.
     */
    @GET("/im/api/departmentConfig/listDepartment")
    fun getAllDepartment(): Observable<BaseResponse<List<BraleNiaFirstDepartment>>?>

    /**
     * The converter the service was built with serializes the question into the request body.
     */
    @POST("/inquiry/ask/saveAsk")
    fun freeAsk(@Body question: BraleNiaAskQuestion): Observable<BaseResponse<BraleNiaAskResult?>?>

    @GET("/inquiry/ask/askDetail")
    fun askDetail(@Query("inquiryId") inquiryId: String): Observable<BaseResponse<BraleNiaReplyDetail?>?>

    /**
     * Returns no body. BraleNiaBffApi.askAgain takes the same payload and answers with the reply
     * detail.
     */
    @POST("/inquiry/ask/askAgain")
    fun askAgain(@Body question: BraleNiaAskAgain): Observable<BaseResponse<Void?>?>

    @FormUrlEncoded
    @POST("im/api/myDoctor/saveDoctor")
    fun addDoctor(
        @Field("doctorId") doctorId: String?,
        @Field("patientId") patientId: String?,
        @Field("businessSource") businessSource: String
    ): Observable<BaseResponse<Void?>?>

    @FormUrlEncoded
    @POST("im/doctorPatient/relationInfo")
    fun getRelationInfo(
        @Field("doctorId") doctorId: String?,
        @Field("patientId") patientId: String?
    ): Observable<BaseResponse<BraleNiaRelationInfo?>?>

    @FormUrlEncoded
    @POST("search/doctor/doctorBaseDetail")
    fun getDoctorBaseDetail(@Field("doctorId") doctorId: String?): Observable<BaseResponse<BraleNiaDoctorInfo?>?>

    @GET("/inquiry/ask/getAskTip")
    fun getAskTip(): Observable<BaseResponse<BraleNiaAskLimit?>?>

    @FormUrlEncoded
    @POST("im/api/myDoctor/removeDoctor")
    fun removeDoctor(
        @Field("doctorId") doctorId: String?,
        @Field("patientId") patientId: String?
    ): Observable<BaseResponse<Void?>?>
}
