/*
 * Declares three POST endpoints under /im for doctor-patient relations, each returning an RxJava
 * Observable of BaseResponse.
 */
package com.ralvonia.shortvideo.net.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.shortvideo.bean.SVPatientListBindBean
import com.ralvonia.shortvideo.bean.SVRelationInfoBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import rx.Observable

interface SVRelationInfoApi {

    @FormUrlEncoded
    @POST("/im/doctorPatient/relationInfo")
    fun getRelationInfo(
        @Field("doctorId") doctorId: String?,
        @Field("patientId") patientId: String?
    ): Observable<BaseResponse<SVRelationInfoBean>>


    /**
     * businessSource is sent as a third form field next to the two ids.
     */
    @FormUrlEncoded
    @POST("/im/api/myDoctor/saveDoctor")
    fun addDoctor(
        @Field("doctorId") doctorId: String?,
        @Field("patientId") patientId: String?,
        @Field("businessSource") businessSource: String?
    ): Observable<BaseResponse<Any>>


    /**
     * The caller builds the whole request body, including its content type; no form encoding is
     * applied.
     */
    @POST("/im/doctorPatient/getPatientBindList")
    fun getPatientBindList(
        @Body requestBody: RequestBody
    ): Observable<BaseResponse<SVPatientListBindBean>>
}
