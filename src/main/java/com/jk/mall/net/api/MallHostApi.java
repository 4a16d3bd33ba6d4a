/*
 * Favourite-product calls that pass the access token as a query parameter, not as a header.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.FavouriteProduct;
import com.jk.mall.model.MallBaseErrorModel;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallNewCode;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MallHostApi {

    /**
     * Only this add call returns MallBaseModel. The list, delete and check calls return
     * MallBaseErrorModel.
     */
    @GET("/favoriteproduct/add")
    Observable<MallBaseModel<String>> favoriteproductAdd(@Query("accesstoken") String accesstoken,
            @Query("productcode") String productcode);

    @GET("/app/FavoriteProduct/MyList")
    Observable<MallBaseErrorModel<FavouriteProduct>> favoriteProductList(
            @Query("accesstoken") String accesstoken,
            @Query("currentpage") String currentpage,
            @Query("pagerows") String pagerows);

    @GET("/app/FavoriteProduct/delete")
    Observable<MallBaseErrorModel<String>> favoriteProductDelete(@Query("accesstoken") String accesstoken,
            @Query("id") String id);

    /**
     * The query key here is accessToken, but the other calls use accesstoken. Keys are sent
     * exactly as written, so the casing matters.
     */
    @GET("/app/FavoriteCheck/YesorNo")
    Observable<MallBaseErrorModel<MallNewCode>> favoriteChecked(
            @Query("accessToken") String accessToken,
            @Query("code") String code,
            @Query("type") String type);
}
