/*
 * Product search, keyword suggestions, category listing and hot words, each wrapped in
 * BaseResponse.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallDrugSortBean;
import com.jk.mall.model.MallMedicineInfo;
import com.jk.mall.model.MallRelatedKeyWord;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MallSearchApi {
    /**
     * pageSize is sent as limit and pageIndex as page. listProduct uses the same mapping.
     */
    @GET("search/jkDoctor/searchProduct")
    Observable<BaseResponse<MallMedicineInfo>> searchNewsMedicine(@Query("keyWord") String keyWord,
                                                                  @Query("limit") int pageSize,
                                                                  @Query("page") int pageIndex);

    /**
     * Returns a list of MallRelatedKeyWord suggestions for a partly typed keyword.
     */
    @GET("search/jkDoctor/productSuggest")
    Observable<BaseResponse<List<MallRelatedKeyWord>>> productSuggest(@Query("keyWord") String keyWord);

    /**
     * sourceType is sent as a plain integer query value.
     */
    @GET("product/productCategory/listCategory")
    Observable<BaseResponse<List<MallDrugSortBean>>> listCategory(@Query("sourceType") int sourceType);

    /**
     * 按分类获取药品列表
     */
    @GET("product/productCategory/listProduct")
    Observable<BaseResponse<MallMedicineInfo>> listProduct(@Query("categoryId") String categoryId,
                                                           @Query("limit") int pageSize,
                                                           @Query("page") int pageIndex);

    /**
     * hotCodes is a single query string, and the answer is a map from String keys to String
     * values.
     */
    @GET("search/hotWord/list")
    Observable<BaseResponse<Map<String, String>>> hotSearch(@Query("hotCodes") String hotCodes);
}
