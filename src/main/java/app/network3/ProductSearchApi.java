/*
 * Retrofit service for product search: keyword suggestions, paged keyword search, the category
 * list, paged listing by category id, and hot words for given product codes. Each call returns an
 * RxJava Observable of BaseResponse wrapping its payload. The paths have no leading slash, so
 * Retrofit resolves them relative to the base URL's path.
 */
package app.network3;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallDrugSortBean;
import com.jk.mall.model.MallMedicineInfo;
import com.jk.mall.model.MallRelatedKeyWord;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getHotWords requests product suggestions for a keyword, while getCommonConfig requests the
 * hot-word list. hotCodes is sent as one query string, so several codes must already be joined
 * into it.
 */
public interface ProductSearchApi {

    /**
     * 获取商品搜索提示
     *
     * @param searchKey 搜索关键词
     */
    @GET("search/jkDoctor/productSuggest")
    Observable<BaseResponse<List<MallRelatedKeyWord>>> getHotWords(@Query("keyWord") String searchKey);

    /**
     * 搜索商品列表
     *
     * @param searchKey 搜索关键词
     * @param limit     每页条数
     * @param page      页码
     */
    @GET("search/jkDoctor/searchProduct")
    Observable<BaseResponse<MallMedicineInfo>> searchMedicines(@Query("keyWord") String searchKey,
                                                                @Query("limit") int limit,
                                                                @Query("page") int page);

    /**
     * 获取商品分类
     */
    @GET("product/productCategory/listCategory")
    Observable<BaseResponse<List<MallDrugSortBean>>> getDrugSortList(@Query("sourceType") int typeId);

    /**
     * 根据商品类目id获取商品列表
     */
    @GET("product/productCategory/listProduct")
    Observable<BaseResponse<MallMedicineInfo>> searchMedicinesById(@Query("categoryId") String categoryId,
                                                                        @Query("limit") int limit,
                                                                        @Query("page") int page);

    /**
     * 根据商品code列表,获取相关热词
     *
     * @param productCodes 商品code列表
     */
    @GET("search/hotWord/list")
    Observable<BaseResponse<Map<String, String>>> getCommonConfig(@Query("hotCodes") String productCodes);
}
