/*
 * Reads a patient's archive records one page at a time, as a BaseResponse list.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallPatientRecord;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MallBJArchiveApi {

    /**
     * limit and page are sent as integer query values next to patientId, so the caller chooses
     * both page size and page index.
     */
    @GET("/archives/listRecord")
    Observable<BaseResponse<List<MallPatientRecord>>> getPatientRecord(@Query("patientId") String patientId,
                                                                       @Query("limit") int limit,
                                                                       @Query("page") int page);
}
