/*
 * Fetches product detail by product code.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallDrugDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 商品相关接口
 */
public interface MallDrugApi {
    /**
     * filterOnlyMall is sent as the query text true or false. The path has no /bff prefix, unlike
     * MallBffApi.getDrugDetail, which takes no such flag.
     */
    @GET("product/detail/mainData/{productCode}")
    Observable<BaseResponse<MallDrugDetail>> getDrugDetail(@Path("productCode") Integer code,
                                                           @Query("filterOnlyMall") boolean filterOnlyMall);
}
