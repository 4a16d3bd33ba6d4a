/*
 * Retrofit endpoint that fetches a user's default archive record, returned as an RxJava Observable
 * wrapped in BaseResponse.
 */
package app.bralenia.api

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface ArchivesApi {

    /**
     * 获取默认档案信息
     */
    @GET("/archives/getDefaultRecord")
    fun getDefaultRecord(@Query("userId") userId: String): Observable<BaseResponse<BraleNiaPatientRecord>>
}
