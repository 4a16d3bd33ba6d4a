package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DrugDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 药品详情
 */
public interface DrugApi {

    /**
     * 药品详情接口，不需要token
     */
    @GET("product/detail/mainData/{productCode}")
    Observable<BaseResponse<DrugDetail>> getDrugDetail(@Path("productCode") String productCode,
                                                       @Query("filterOnlyMall") boolean filterOnlyMall);
}
