/*
 * Declares a single Retrofit GET that fetches a user's default patient record by userId.
 * BraleNiaApiClient builds it on the BJ_ARCHIVES host.
 */
package com.ralvonia.bralenia.network.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

interface BraleNiaRecordApi {

    /**
     * 获取默认就诊人
     */
    @GET("/archives/getDefaultRecord")
    fun getDefaultRecordDetail(@Query("userId") userId: String): Observable<BaseResponse<BraleNiaPatientRecord?>?>
}
