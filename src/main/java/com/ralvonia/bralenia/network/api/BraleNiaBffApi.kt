package com.ralvonia.bralenia.network.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskDetail
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import rx.Observable

interface BraleNiaBffApi {

    @GET("/bff/inquiry/ask/bbsDetail")
    fun bbsDetail(
        @Query("inquiryId") inquiryId: String,
        @Query("patientId") patientId: String
    ): Observable<BaseResponse<BraleNiaAskDetail?>?>


    /**
     * Same payload as BraleNiaApi.askAgain, but served on BJ_CGI and returning the reply detail
     * instead of an empty body.
     */
    @POST("/bff/inquiry/ask/askAgain")
    fun askAgain(@Body question: BraleNiaAskAgain): Observable<BaseResponse<BraleNiaReplyDetail?>?>
}
